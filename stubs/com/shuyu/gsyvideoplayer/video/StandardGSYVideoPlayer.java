/* Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: no playback. A FrameLayout with a back
 * button (top left) and a text line showing the set-up URL, or "播放中: <url>" once
 * startPlayLogic has run; release()/releaseAllVideos() stop it. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final List<StandardGSYVideoPlayer> players = new ArrayList<>();
    private final ImageView backButton;
    private final TextView stateText;
    private String url = "";

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        addView(backButton, new LayoutParams(96, 96, Gravity.TOP | Gravity.START));
    }

    /**
     * These four setters keep nothing, while the library stores each one as a flag on the player.
     */
    public void setRotateViewAuto(boolean auto) {
    }

    public void setRotateWithSystem(boolean withSystem) {
    }

    public void setShowFullAnimation(boolean show) {
    }

    public void setIsTouchWiget(boolean touch) {
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /**
     * Ignores cacheWithPlay and title and always returns true, while the library shows the title
     * and may cache the stream while it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        stateText.setText(url);
        return true;
    }

    public void startPlayLogic() {
        players.add(this);
        stateText.setText("播放中: " + url);
    }

    public void release() {
        players.remove(this);
        stateText.setText(url);
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(players)) {
            player.release();
        }
    }
}
