package com.wellenor.help.room;

import androidx.room.RoomDatabase;

// No entities or DAOs yet: nothing builds this database, and there is no Room annotation processor.
public abstract class AppDatabase extends RoomDatabase {
}
