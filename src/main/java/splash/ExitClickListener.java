package splash;

import android.app.Activity;
import android.view.View;

/**
 * The exit dialog's no button: closes the app.
 */
public class ExitClickListener implements View.OnClickListener {
    private final Activity activity;

    public ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
