/*
 * Hosts the diary screen for the date and child name passed in the intent, and on back returns the
 * fragment's current date as its result. While started, it listens on the default event bus for
 * URL clicks, which it decodes and opens, and for attachment clicks. An attachment maps to a file
 * in the cache directory. A name that escapes that directory is refused, a file already cached
 * opens at once, and any other file is downloaded first. After the download the list scrolls back
 * to the clicked item and the file opens through a content URI.
 */
package com.wellenor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.wellenor.R;
import com.wellenor.fragment.DiaryFragment;

import task.ApiTask;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.AttachmentClickEvent;
import event.UrlClickEvent;

import base.ContainerActivity;

public class Diary extends ContainerActivity<DiaryFragment> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        showFragment(DiaryFragment.newInstance(getIntent().getStringExtra("date")), getIntent().getStringExtra("selected_child_name"));
    }

    @Override
    public void onBackPressed() {

        // The result carries the date the fragment shows now, under "date", and only then does the
        // activity close.
        setResult(RESULT_OK, new Intent().putExtra("date", fragment.getDate()));
        closeActivity();
    }

    @Override
    public void onStart() {

        super.onStart();
        // Paired with the unregister in onStop, so events reach this activity only between start
        // and stop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUrlClickEvent(UrlClickEvent urlClickEvent) {

        try {

            // The URL is percent-decoded as UTF-8, then "&amp;" is turned back into "&" so query
            // parameters split. For example, "a%3Db&amp;c" becomes "a=b&c".
            String url = URLDecoder.decode(urlClickEvent.getUrl(), "UTF-8").replace("&amp;", "&");
            helper.openUrl(this, url);

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
            showError(R.string.error_url_redirect);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentClickEvent(final AttachmentClickEvent attachmentClickEvent) {

        // The attachment's file name is joined to the cache directory as given, so a name with
        // ".." or separators can resolve outside it, which the next check catches.
        final File file = new File(getCacheDir(), attachmentClickEvent.getAttachment().getFileName());

        if (!isInsideCacheDir(file)) {

            showError(R.string.error_file_download);
            return;
        }

        if (file.exists()) {

            openFileWithViewer(file);
            return;
        }

        barsData.downloadAttachment(new ApiTask() {

            @Override
            public void onSuccess() {

                super.onSuccess();
                Diary.this.fragment.scrollToPosition(attachmentClickEvent.getPosition());
                openFile(Diary.this, file);
            }

            @Override
            public void onError() {

                super.onError();
                Diary.this.showError(R.string.error_file_download);
            }
        }, attachmentClickEvent.getAttachment());
    }

    private void openFileWithViewer(File file) {

        try {

            // FileProvider gives a content URI for the file under this authority, and the
            // read-grant flag lets the viewing app open it. If no app can view it, an error is
            // shown instead.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.wellenor.diary_provider", file);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(intent);

        } catch (ActivityNotFoundException e) {

            e.printStackTrace();
            showError(R.string.error_file_open);
        }
    }

    /**
     * Compares canonical paths, so ".." parts are resolved before the prefix test. The trailing
     * separator keeps a sibling such as "cache2" from matching "cache". Any IOException counts as
     * outside.
     */
    private boolean isInsideCacheDir(File file) {

        try {

            String base = getCacheDir().getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);

        } catch (IOException e) {

            return false;
        }
    }

    /**
     * Static bridge used by the download callback to reach the private viewer method.
     */
    static void openFile(Diary diary, File file) {

        diary.openFileWithViewer(file);
    }
}
