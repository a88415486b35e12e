package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public final class ActivityHandler extends Handler
{
	 final FragmentActivity activity;

	public ActivityHandler(FragmentActivity fragmentActivity)
	{
		this.activity = fragmentActivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1:
			if(this.activity.f)
			{
				this.activity.a(false);
			}
			break;
		case 2:
			this.activity.a();
			this.activity.b.e();
			break;
		default:
			super.handleMessage(msg);  //perform default actions
			break;
		}
	}
}
