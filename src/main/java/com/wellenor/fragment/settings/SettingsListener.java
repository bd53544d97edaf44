package com.wellenor.fragment.settings;

/**
 * Интерфейс уведомления об открытии настроек
 */
public interface SettingsListener {

    /**
     * Пользователь выбрал настройку "pos"
     * @param pos Номер настройки
     */
    void onSettingSelected(int pos);


}
