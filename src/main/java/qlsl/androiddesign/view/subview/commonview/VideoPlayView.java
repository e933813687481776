/*
 * Plays a video from the "url" Intent extra in a VideoView with media controls. A progress bar
 * shows from the start request until the player is prepared or fails. Once prepared, buffering
 * percentages are written to a label, and buffering start and end events show or hide the buffer
 * labels while pausing and resuming the player. Playback is stopped when the screen is destroyed.
 */
package qlsl.androiddesign.view.subview.commonview;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.prinefen.wj.R;

import qlsl.androiddesign.activity.commonactivity.VideoPlayActivity;
import qlsl.androiddesign.view.baseview.FunctionView;

public class VideoPlayView extends FunctionView<VideoPlayActivity> implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener{

	private VideoView videoView;
	private TextView tv_buffer;
	private TextView tv_speed;
	private long bufSize = 512 * 1024;
	
	public VideoPlayView(VideoPlayActivity activity) {
		super(activity);
		setContentView(R.layout.activity_video_play);
	}

	@Override
	protected void initView(View contentView) {
		
		setTitle("视频播放");
		
		videoView = (VideoView) findViewById(R.id.videoView);
		tv_buffer = (TextView) findViewById(R.id.tv_buffer);
		tv_speed = (TextView) findViewById(R.id.tv_speed);
	}

	@Override
	protected void initData() {
		playVideo();
	}
	
	@Override
	protected void initListener() {
		
	}

	@Override
	public <T> void showData(T... t) {
		
	}

	@Override
	public <T> void showNoData(T... t) {
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 播放视频
	 */
	private void playVideo(){
		String url = activity.getIntent().getStringExtra("url");
		// An empty or missing url only shows a toast; no player source or listeners are set up.
		if(TextUtils.isEmpty(url)){
			showToast("视频不存在");
		}else{
			showProgressBar();
			videoView.setVideoURI(Uri.parse(url));  
			MediaController controller = new MediaController(activity);
			videoView.setMediaController(controller);  
			videoView.setOnPreparedListener(this);
			videoView.setOnErrorListener(this);
			videoView.setOnInfoListener(this);
			videoView.requestFocus();  
			videoView.start(); 
		}
	}
	
	public void onPrepared(MediaPlayer mp) {
		hideProgressBar();
		// The buffering listener is attached here, once the prepared MediaPlayer object is
		// available.
		mp.setOnBufferingUpdateListener(this);
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		hideProgressBar();
		// Returning false leaves the error unhandled, so VideoView's own error handling still
		// runs.
		return false;
	}

	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			tv_buffer.setVisibility(View.VISIBLE);
			tv_speed.setVisibility(View.VISIBLE);
			mp.pause();
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			tv_buffer.setVisibility(View.GONE);
			tv_speed.setVisibility(View.GONE);
			mp.start();
			break;
		}
		// Returns true for every info event, including ones the switch does not handle.
		return true;
	}
	
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		tv_buffer.setText("已缓冲:" + percent + "%");
	}
	
	@Override
	public void onDestroy() {
		// Stops playback when the screen is destroyed.
		videoView.stopPlayback();
	}
}
