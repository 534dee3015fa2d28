/*
 * Resolves six required views of a card item by resource id and keeps five of them in public final
 * fields. bind records each id before its lookup and leaves a labeled block on the first null, so
 * the NullPointerException it throws names exactly that view. The root must be a CardView for the
 * final cast to succeed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obderex.mobile.obderex_android_app.R;

/**
 * Thin wrapper mimicking ViewBinding for a card item layout.
 * Provides bind(View) and fields: deleteButton, flagIcon, poweredIcon, typeText, typeTitleText
 */
public final class CardItemBinding2 {
    public final ImageView deleteButton;
    public final ImageView flagIcon;
    public final ImageView poweredIcon;
    public final TextView typeText;
    public final TextView typeTitleText;

    private CardItemBinding2(CardView root, ImageView deleteButton, ImageView flagIcon, ImageView poweredImage, ImageView poweredIcon, TextView typeText, TextView typeTitleText) {
        this.deleteButton = deleteButton;
        this.flagIcon = flagIcon;
        this.poweredIcon = poweredIcon;
        this.typeText = typeText;
        this.typeTitleText = typeTitleText;
    }

    public static CardItemBinding2 bind(View root) {
        int id;
        // Leaves the block with the id of the first missing view
        missingId:
        {
            id = R.id.ivDelete;
            ImageView deleteButton = root.findViewById(R.id.ivDelete);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.ivFlag;
            ImageView flagIcon = root.findViewById(R.id.ivFlag);
            if (flagIcon == null) {
                break missingId;
            }
            // The ivPowered view must be present for bind to succeed, though no field exposes it.
            id = R.id.ivPowered;
            ImageView poweredImage = root.findViewById(R.id.ivPowered);
            if (poweredImage == null) {
                break missingId;
            }
            // The ivStatus view, not ivPowered, becomes the poweredIcon field.
            id = R.id.ivStatus;
            ImageView poweredIcon = root.findViewById(R.id.ivStatus);
            if (poweredIcon == null) {
                break missingId;
            }
            id = R.id.tvType;
            TextView typeText = root.findViewById(R.id.tvType);
            if (typeText == null) {
                break missingId;
            }
            id = R.id.tvTypeTitle;
            TextView typeTitleText = root.findViewById(R.id.tvTypeTitle);
            if (typeTitleText == null) {
                break missingId;
            }
            // The cast to CardView comes after every lookup, so a wrong root type surfaces as
            // ClassCastException rather than as the missing-view error.
            return new CardItemBinding2((CardView) root, deleteButton, flagIcon, poweredImage, poweredIcon, typeText, typeTitleText);
        }
        // Reached only through a break. If, say, tvType is absent, the four earlier checks pass
        // and the message ends with tvType's resource name.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
