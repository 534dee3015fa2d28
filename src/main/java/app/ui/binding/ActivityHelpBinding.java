/*
 * Wraps the activity_help layout so callers reach its views through typed fields instead of
 * repeated lookups. Both inflate overloads build the view tree, attach it to parent only when
 * asked, and pass the root to bind. bind looks up nine required ids in a fixed order inside a
 * labeled block and builds the binding only when every lookup succeeds. The first lookup that
 * returns null breaks out of the block, and the exception names that id. Only the root and five
 * views are kept as fields; the other four lookups serve as presence checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obderex.mobile.obderex_android_app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityHelpBinding {
  private final RelativeLayout rootView;

  public final Button btnSubmit;

  public final EditText descriptionInput;

  public final TextInputEditText emailInput;

  public final TextInputEditText nameInput;

  public final TextView toolbarTitle;

  /**
   * Takes every view bind found, so the four views with no field still have to exist before a
   * binding can be built. Only the root and the five public views are stored.
   */
  private ActivityHelpBinding(RelativeLayout rootView, Button btnSubmit, EditText descriptionInput,
      TextInputEditText emailInput, TextInputEditText nameInput, TextInputLayout tiEmail,
      TextInputLayout tiName, Toolbar toolbarHelp, TextView toolbarTitle, TextView tvAsunto) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.descriptionInput = descriptionInput;
    this.emailInput = emailInput;
    this.nameInput = nameInput;
    this.toolbarTitle = toolbarTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from
   * any container.
   */
  public static ActivityHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHelpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater always gets false, so it returns the layout's own root rather than parent.
    // Attaching is done by addView below. With attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHelpBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = (Button) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText descriptionInput = (EditText) rootView.findViewById(id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText emailInput = (TextInputEditText) rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText nameInput = (TextInputEditText) rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.tiEmail;
      TextInputLayout tiEmail = (TextInputLayout) rootView.findViewById(id);
      if (tiEmail == null) {
        break missingId;
      }

      id = R.id.tiName;
      TextInputLayout tiName = (TextInputLayout) rootView.findViewById(id);
      if (tiName == null) {
        break missingId;
      }

      id = R.id.toolbarHelp;
      Toolbar toolbarHelp = (Toolbar) rootView.findViewById(id);
      if (toolbarHelp == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvAsunto;
      TextView tvAsunto = (TextView) rootView.findViewById(id);
      if (tvAsunto == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ActivityHelpBinding((RelativeLayout) rootView, btnSubmit, descriptionInput,
          emailInput, nameInput, tiEmail, tiName, toolbarHelp, toolbarTitle, tvAsunto);
    }
    // Reached only through a break. With both etEmail and tiName absent, etEmail is checked first,
    // so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
