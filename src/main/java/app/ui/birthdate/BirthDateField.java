/*
 * Holds the shared state of one birthday entry: the activity, the text field, a day-and-month
 * format and a single picker dialog. Its click listener opens the picker seeded from the field's
 * text, and the picker's confirm listener writes the chosen month and day back into the field and
 * into selectedDate.
 */
package app.ui.birthdate;

import android.view.View;

import app.permission.priming.BirthdayPickerDialog;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

public class BirthDateField {
  @Inject public ISettingsButler settingsButler;
  public BirthdayPickerDialog picker;
  /**
   * Created in a field initialiser, before the constructor body runs; it reads activity, picker
   * and dateFormat only when clicked.
   */
  public View.OnClickListener pickerClickListener = new DatePickerOpenListener(this);
  public Calendar selectedDate;
  public BaseActivity activity;
  public FloatingEditText dateField;
  public SimpleDateFormat dateFormat;

  public BirthDateField(BaseActivity activity, FloatingEditText dateField) {
    this.settingsButler = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideSettingsButlerProvider.get();

    this.activity = activity;
    this.dateField = dateField;

    // The pattern has no year, so parsed text lands in 1970; US locales put the month first, e.g.
    // March 5 shows as 03/05, others as 05/03.
    this.dateFormat = new SimpleDateFormat(settingsButler.isLocaleUS() ? "MM/dd" : "dd/MM",
            settingsButler.getLocaleFromCultureSetting());

    this.picker = new BirthdayPickerDialog();
  }
}
