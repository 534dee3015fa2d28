/*
 * Binds a ScrollView layout that shows identity-document data as seven MyIdRowData rows plus a
 * RadioGroup. bind looks up eight ids in order and casts the root itself to ScrollView between the
 * last two lookups. The first null lookup breaks out of the labeled block, and the exception names
 * that id. Every view bind finds is kept as a public field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.obderex.mobile.obderex_android_app.R;
import com.obderex.mobile.obderex_android_app.ui.components.MyIdRowData;

/**
 * Holds views of a layout whose root is a ScrollView. There is no inflate or getRoot. The caller
 * passes an existing root to bind, and that root is exposed as parent.
 */
public final class MyIdBinding {
  /**
   * The row fields are read from ids that differ from their names. For example, birthDate comes
   * from documentDOB, expirationDate from documentDOE, givenName from documentName and surname
   * from documentSurname.
   */
  public final MyIdRowData birthDate;

  public final MyIdRowData expirationDate;

  public final MyIdRowData gender;

  public final MyIdRowData givenName;

  public final MyIdRowData nationality;

  public final MyIdRowData documentNumber;

  public final MyIdRowData surname;

  public final ScrollView parent;

  public final RadioGroup toggleGroupMyId;

  /**
   * The rootView parameter is never stored. Only the copy passed as parent is kept, so the root is
   * reachable through that field.
   */
  private MyIdBinding(ScrollView rootView, MyIdRowData birthDate, MyIdRowData expirationDate,
      MyIdRowData gender, MyIdRowData givenName, MyIdRowData nationality,
      MyIdRowData documentNumber, MyIdRowData surname, ScrollView parent,
      RadioGroup toggleGroupMyId) {
    this.birthDate = birthDate;
    this.expirationDate = expirationDate;
    this.gender = gender;
    this.givenName = givenName;
    this.nationality = nationality;
    this.documentNumber = documentNumber;
    this.surname = surname;
    this.parent = parent;
    this.toggleGroupMyId = toggleGroupMyId;
  }

  public static MyIdBinding bind(View rootView) {
    int id;
    // id holds the current lookup, so after a break the failure path can name the missing view.
    missingId: {
      id = R.id.documentDOB;
      MyIdRowData birthDate = (MyIdRowData) rootView.findViewById(id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.documentDOE;
      MyIdRowData expirationDate = (MyIdRowData) rootView.findViewById(id);
      if (expirationDate == null) {
        break missingId;
      }

      id = R.id.documentGender;
      MyIdRowData gender = (MyIdRowData) rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.documentName;
      MyIdRowData givenName = (MyIdRowData) rootView.findViewById(id);
      if (givenName == null) {
        break missingId;
      }

      id = R.id.documentNationality;
      MyIdRowData nationality = (MyIdRowData) rootView.findViewById(id);
      if (nationality == null) {
        break missingId;
      }

      // documentNumber is read from documentNumberText, and toggleGroupMyId below from
      // toggleGroupMyId. Field and id names differ.
      id = R.id.documentNumberText;
      MyIdRowData documentNumber = (MyIdRowData) rootView.findViewById(id);
      if (documentNumber == null) {
        break missingId;
      }

      id = R.id.documentSurname;
      MyIdRowData surname = (MyIdRowData) rootView.findViewById(id);
      if (surname == null) {
        break missingId;
      }

      // Takes the root itself, so no id is checked. A root that is not a ScrollView throws
      // ClassCastException before toggleGroupMyId is looked up.
      ScrollView parent = (ScrollView) rootView;

      id = R.id.toggleGroupMyId;
      RadioGroup toggleGroupMyId = (RadioGroup) rootView.findViewById(id);
      if (toggleGroupMyId == null) {
        break missingId;
      }

      // parent is passed twice, as rootView and as the parent field.
      return new MyIdBinding(parent, birthDate, expirationDate, gender,
          givenName, nationality, documentNumber, surname, parent,
          toggleGroupMyId);
    }
    // Reached only through a break. The message carries the resource name of the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
