/*
 * Holds one counter entry: label text, value text and a navigation event, with a newly built
 * BaseArgs as its state.
 */
package ui.countertext;

import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;

public class CounterItem {
  public String labelText;
  public BaseArgs state;
  public NavEvent type;
  public String valueText;

  public CounterItem(String labelText, String valueText, NavEvent type) {
    BaseArgs baseArgs = new BaseArgs();
    this.labelText = labelText;
    this.valueText = valueText;
    this.type = type;
    this.state = baseArgs;
  }
}
