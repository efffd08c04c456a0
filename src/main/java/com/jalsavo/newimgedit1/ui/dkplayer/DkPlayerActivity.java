package com.jalsavo.newimgedit1.ui.dkplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.igins.zpqwtyq.R;

import java.io.File;

/**
 * Video player: shows the title (the file name when none is given) and plays the file at once,
 * with the system's playback controls.
 */
public class DkPlayerActivity extends AppCompatActivity {

    private static final String KEY_PATH = "path";
    private static final String KEY_TITLE = "title";

    /**
     * The flag is taken as the callers pass it; nothing in the player depends on it.
     */
    public static void start(Context context, String path, String title, boolean flag) {
        Intent intent = new Intent(context, DkPlayerActivity.class);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dk_player);
        String path = getIntent().getStringExtra(KEY_PATH);
        String title = getIntent().getStringExtra(KEY_TITLE);
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? new File(path).getName() : title);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        VideoView videoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(path);
        videoView.start();
    }
}
