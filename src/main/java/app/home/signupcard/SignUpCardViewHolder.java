/*
 * Binds the sign-up card's views. The constructor looks up the container, title, description and
 * login button. setupViews fills context, tracker, settings and strings from the Dagger
 * component's providers. bindContent sets the texts and button colour and attaches the model's
 * listener. bindContent reads strings and tracker, so setupViews has to run before it.
 */
package app.home.signupcard;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.di.AppUtilsKt;
import app.home.cards.CardContent;
import app.home.cards.CardViewHolder;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

public class SignUpCardViewHolder extends CardViewHolder {

    public LinearLayout container;
    public CustomTextView titleView;
    public CustomTextView descriptionView;
    public Button loginButton;

    public View.OnClickListener clickListener;

    public SignUpCardViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.card_sign_up_container_ll);
        titleView = itemView.findViewById(R.id.card_sign_up_title_tv);
        descriptionView = itemView.findViewById(R.id.card_sign_up_content_tv);
        loginButton = itemView.findViewById(R.id.card_sign_up_login_bt);
    }

    @Override
    public void bindContent(CardContent content) {
        // The content must be a SignUpCardModel. Its listener is kept in a field and also attached
        // below.
        clickListener = ((SignUpCardModel) content).clickListener;

        titleView.setText(strings.get(R.string.Engage_SignupCard_Title));
        descriptionView.setText(strings.get(R.string.Engage_SignupCard_Description));
        loginButton.setText(strings.get(R.string.Engage_SignupCard_Login));
        loginButton.setTextColor(tracker.getColor(R.color.homeSignUpCardLogInButton));

        // The container and the button get the same listener, so tapping either runs the model's
        // listener, which in SignUpCardPresenter's content is a LoginClickListener.
        container.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
    }

    @Override
    public void setupViews() {
        DaggerEngageComponent engageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        context = AppUtilsKt.provideContext(engageComponent.engageModule);
        tracker = engageComponent.provideColorsManagerProvider.get();
        settings = engageComponent.provideImageLoaderProvider.get();
        strings = engageComponent.provideStringsManagerProvider.get();
    }

}
