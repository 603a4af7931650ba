package com.norsarel.ao.core.control.tasker.site.impl;

import android.view.View;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;
import app.order.cancel.CheckInConfirmationFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.site.ILoadSiteInstructionsTasker;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.nolo.model.order.NoloSiteInstruction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

/**
 * Instead of passing results through the callback, this fills up to five fixed instruction slots
 * on the check-in confirmation screen directly.
 */
@Singleton
public class LoadSiteInstructionsTasker extends BaseTasker implements ILoadSiteInstructionsTasker {

    @Override
    public void inject() {
        // Fills the fields inherited from BaseTasker; the API director must be set before
        // getSiteInstructions runs.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
    }

    @Override
    public void getSiteInstructions(long siteId,int typeId, final LoadSiteInstructionsCallback callback) {
        EngageApiClient siteInstructionsClient = engageApiDirector.siteInstructionsClient;
        EngageCallbackHandler cb = new EngageCallbackHandler<List<NoloSiteInstruction>>("GET SITE INSTRUCTIONS") {
            @Override
            public void onSuccess(int code, List<NoloSiteInstruction> siteInstructionList) {
                if (callback != null) {
                    // Any callback other than CheckInConfirmationFragment.InstructionsCallback
                    // fails here with a ClassCastException.
                    CheckInConfirmationFragment fragment = ((CheckInConfirmationFragment.InstructionsCallback) callback).this$0;
                    // With an empty list, the instruction section stays as it was and loading is
                    // left unchanged.
                    if (!siteInstructionList.isEmpty()) {
                        fragment.instructionsLayout.setVisibility(View.VISIBLE);
                        fragment.instructionsTitle.setVisibility(View.VISIBLE);
                        fragment.hasSiteInstructions = true;

                        // Slot i of labelViews pairs with slot i of textViews; both lists must
                        // keep the same order and length.
                        List<CustomTextView> labelViews = new ArrayList<>(5);
                        labelViews.add(0, fragment.instructionLabel1);
                        labelViews.add(1, fragment.instructionLabel2);
                        labelViews.add(2, fragment.instructionLabel3);
                        labelViews.add(3, fragment.instructionLabel4);
                        labelViews.add(4, fragment.instructionLabel5);

                        List<CustomTextView> textViews = new ArrayList<>(5);
                        textViews.add(0, fragment.instructionText1);
                        textViews.add(1, fragment.instructionText2);
                        textViews.add(2, fragment.instructionText3);
                        textViews.add(3, fragment.instructionText4);
                        textViews.add(4, fragment.instructionText5);

                        // hide every slot before filling in the received instructions
                        for (int i = 0; i < textViews.size(); i++) {
                            labelViews.get(i).setVisibility(View.GONE);
                            textViews.get(i).setVisibility(View.GONE);
                        }

                        if (!siteInstructionList.isEmpty()) {
                            int index = 0;
                            for (NoloSiteInstruction instruction : siteInstructionList) {
                                // More than five instructions overflow the five slots and throw
                                // IndexOutOfBoundsException.
                                textViews.get(index).setText(instruction.getText());
                                labelViews.get(index).setVisibility(View.VISIBLE);
                                textViews.get(index).setVisibility(View.VISIBLE);
                                index++;
                            }
                        } else {
                            // Since the outer check already requires a non-empty list, this branch
                            // never runs.
                            for (int i = 0; i < textViews.size(); i++) {
                                CustomTextView textView = textViews.get(i);
                                if (!textView.getText().toString().isEmpty()) {
                                    labelViews.get(i).setVisibility(View.VISIBLE);
                                    textView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        fragment.setLoading(false);
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String error, String description) {
                if (callback != null) {
                    CheckInConfirmationFragment fragment = ((CheckInConfirmationFragment.InstructionsCallback) callback).this$0;
                    // The loading state is cleared on failure too, so the screen does not stay
                    // busy.
                    fragment.setLoading(false);
                }
                // Returning false leaves any further failure handling to NoloCallback.
                return false;
            }
        };

        // The site id is narrowed to int for the API; ids above Integer.MAX_VALUE wrap around.
        siteInstructionsClient.apiManager.noloApi.getSiteInstructions((int) siteId, typeId)
                .enqueue(new NoloCallback<>(cb, siteInstructionsClient.apiManager));
    }
}
