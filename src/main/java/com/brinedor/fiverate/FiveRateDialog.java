/*
 * Shows a rating dialog whose two buttons pass a caller-chosen value to caller-supplied listeners
 * and then close the dialog. Builder collects each button's which value and listener. show()
 * inflates the layout, binds both buttons and then chains two hand animations: when the slide-in
 * ends, every star image turns gold and the slide-out starts. The setters must be called before
 * show(), because show() reads the fields only once, while binding.
 */
package com.brinedor.fiverate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Five-star rating dialog: a hand slides over the stars and lights them, under them a line of
 * text, the rate button and the close button.
 */
public class FiveRateDialog extends Dialog {

    /**
     * Ids of the five star images in five_rate_fotoalert. Every one of them is turned gold, so
     * their order in the array has no effect.
     */
    private static final int[] STARS = {R.id.img_star1, R.id.img_star2, R.id.img_star3,
            R.id.img_star4, R.id.img_star5};

    public FiveRateDialog(Context context) {
        // Every instance gets the FotoAlertDialog style, including the ones Builder creates.
        super(context, R.style.FotoAlertDialog);
    }

    /**
     * Each show() call builds a new dialog from the stored settings, so one builder can show
     * several dialogs.
     */
    public static class Builder {
        private Context context;
        /**
         * These stay 0 and null until the setters run. A button whose listener is null still
         * closes the dialog.
         */
        private int positiveWhich;
        private int negativeWhich;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The rate button passes which on to the listener.
         */
        public Builder setPositiveButton(int which, DialogInterface.OnClickListener listener) {
            positiveWhich = which;
            positiveListener = listener;
            return this;
        }

        /**
         * The close button passes which on to the listener.
         */
        public Builder setNegativeButton(int which, DialogInterface.OnClickListener listener) {
            negativeWhich = which;
            negativeListener = listener;
            return this;
        }

        public FiveRateDialog show() {
            final FiveRateDialog dialog = new FiveRateDialog(context);
            dialog.setContentView(R.layout.five_rate_fotoalert);
            bindButton(dialog, R.id.btn_rate, positiveListener, positiveWhich);
            bindButton(dialog, R.id.btn_close, negativeListener, negativeWhich);

            final View hand = dialog.findViewById(R.id.img_hand);
            // Both animations are loaded from the builder's context before anything starts, so the
            // end callback only has to start slideOut.
            final Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.hand_slide_out);
            Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.hand_slide_in);
            slideIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The hand has passed over the stars: light them all, then let it go.
                    for (int id : STARS) {
                        ((ImageView) dialog.findViewById(id)).setImageResource(R.drawable.star_gold);
                    }
                    hand.startAnimation(slideOut);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            hand.startAnimation(slideIn);
            dialog.show();
            return dialog;
        }

        /**
         * Calls the listener, if any, with the given which, then dismisses the dialog.
         */
        private void bindButton(final FiveRateDialog dialog, int id,
                                final DialogInterface.OnClickListener listener, final int which) {
            // Each click listener captures its own listener and which value, so the two buttons
            // report separately. The listener runs before dismiss, while the dialog is still
            // showing.
            dialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
