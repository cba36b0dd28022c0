/*
 * Shows a splash screen with the app's version name and a bar that fills over about one second,
 * and starts MainActivity after splashTime. A background Timer increments the shared progress
 * field and sends a message to a Handler, which pushes the value into the bar on the Handler's
 * thread.
 */
package tw.com.pelnovan.IPCamViewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.myView.SomeProgressbar;
import com.vs.WIFICamera.R;

import java.util.Timer;
import java.util.TimerTask;

public class Splash extends Activity {
	private String versionName = "";
	private int versionCode = 0;

	private String packageNames = "";
	private SomeProgressbar progressbar;
	private int progress;
	private long splashTime = 1000; // 启动画面停留的时间1000=1s

	 

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			progressbar.setProgress(progress);

		}

	};

	// 初始化用的

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			// 取得相关系统资讯
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);

			this.versionName = pi.versionName; // 版本名
			this.versionCode = pi.versionCode;// 版本号

			this.packageNames = pi.packageName;

		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, the version fields keep their initial values and the label
			// shows versionName as initialised.
			e.printStackTrace();
		}
		setContentView(R.layout.splash);

		
		
		progressbar = (SomeProgressbar) findViewById(R.id.pbr);
		TextView appversion = (TextView) findViewById(R.id.myappversion);
		appversion.setText(versionName);
		
		ImageView title = (ImageView) findViewById(R.id.title);

		// The timer starts only after progressbar is assigned, because each handler message
		// dereferences that field.
		show();
		title.setAlpha(0f);
		new Handler().postDelayed(new Runnable() {

			// run on UI thread
			@Override
			public void run() {
				Intent intent = new Intent(Splash.this, MainActivity.class);

				Splash.this.startActivity(intent);

			}

		}, splashTime);

	}

	private void show() {
		final Timer timer = new Timer();
		// Ticks every 10 ms with no initial delay, so 100 ticks take about 1 s, matching
		// splashTime; the timer stops once the bar is full.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				progress++;
				if (progress == 100) {
					timer.cancel();
				}
				Message msg = handler.obtainMessage();
				msg.sendToTarget();
			}
		}, 0, 10);
	}
 

}
