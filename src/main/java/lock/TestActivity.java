/*
 * Android activity that only shows the test_activity layout when created, holding no state or
 * behaviour beyond that.
 */
package lock;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.BubbleGirlsPetFightinga1.R;

/**
 * UITest
 */
public class TestActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
    }
}
