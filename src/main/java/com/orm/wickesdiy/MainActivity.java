package com.orm.wickesdiy;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Locks this launcher activity to portrait.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    Intent receivedIntent = getIntent();

    // Start the React Native version of the MainActivity class, passing on the
    // extras of the received intent (deep links and notification extras).
    Intent intent = new Intent(this, MainReactActivity.class);
    // NEW_TASK starts the React activity in its own task. TASK_ON_HOME returns to the home screen
    // when that task is left.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

    // Extras are copied only when present, so launches without extras pass none.
    if (receivedIntent.getExtras() != null) {
      intent.putExtras(receivedIntent.getExtras());
    }

    // Close this launcher activity before starting MainReactActivity
    finish();

    startActivity(intent);
  }
}
