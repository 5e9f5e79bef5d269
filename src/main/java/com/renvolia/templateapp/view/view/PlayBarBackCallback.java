package com.renvolia.templateapp.view.view;

import androidx.activity.OnBackPressedCallback;

import app.actions.PlayBarExpandedCardKt;

/**
 * A callback for handling back presses when play bar is in expanded state.
 */
public final class PlayBarBackCallback extends OnBackPressedCallback {

    final PlayBarExpandedCard expandedCard;

    PlayBarBackCallback(PlayBarExpandedCard expandedCard) {
        // Enabled from creation; each back press collapses the card by setting its expanded state
        // to false.
        super(true);
        this.expandedCard = expandedCard;
    }

    @Override
    public void handleOnBackPressed() {
        PlayBarExpandedCardKt.applyExpandedState(expandedCard, false);
    }

}
