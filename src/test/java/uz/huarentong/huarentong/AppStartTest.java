/*
 * Starts the app under Robolectric and checks that the application class is TuolingApplication. It
 * also checks that a freshly set-up MainActivity answers the state call at once, with enabled true
 * and an fcmToken key whose value may be null.
 */
package uz.huarentong.huarentong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void appStartsAndChannelAnswersState() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof TuolingApplication);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Map state = (Map) Dart.call(activity, "state", null).value;
    assertEquals(true, state.get("enabled"));
    assertTrue(state.containsKey("fcmToken"));
  }
}
