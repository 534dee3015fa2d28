package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.obderex.mobile.obderex_android_app.R;
import com.obderex.mobile.obderex_android_app.ui.components.MyIdRowData;

/**
 * Holds views of a layout whose root is a ScrollView. There is no inflate or getRoot. The caller
 * passes an existing root to bind, and that root is exposed as scrollView.
 */
public final class MyIdBinding {
  public final MyIdRowData documentDob;

  public final MyIdRowData documentDoe;

  public final MyIdRowData documentGender;

  public final MyIdRowData documentName;

  public final MyIdRowData documentNationality;

  public final MyIdRowData documentNumber;

  public final MyIdRowData documentSurname;

  public final ScrollView scrollView;

  public final RadioGroup toggleGroup;

  private MyIdBinding(ScrollView rootView, MyIdRowData documentDob, MyIdRowData documentDoe,
      MyIdRowData documentGender, MyIdRowData documentName, MyIdRowData documentNationality,
      MyIdRowData documentNumber, MyIdRowData documentSurname, ScrollView scrollView,
      RadioGroup toggleGroup) {
    this.documentDob = documentDob;
    this.documentDoe = documentDoe;
    this.documentGender = documentGender;
    this.documentName = documentName;
    this.documentNationality = documentNationality;
    this.documentNumber = documentNumber;
    this.documentSurname = documentSurname;
    this.scrollView = scrollView;
    this.toggleGroup = toggleGroup;
  }

  public static MyIdBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step sets id first, so a break reports the first missing view in this order.
      id = R.id.documentDOB;
      MyIdRowData documentDob = (MyIdRowData) rootView.findViewById(id);
      if (documentDob == null) {
        break missingId;
      }

      id = R.id.documentDOE;
      MyIdRowData documentDoe = (MyIdRowData) rootView.findViewById(id);
      if (documentDoe == null) {
        break missingId;
      }

      id = R.id.documentGender;
      MyIdRowData documentGender = (MyIdRowData) rootView.findViewById(id);
      if (documentGender == null) {
        break missingId;
      }

      id = R.id.documentName;
      MyIdRowData documentName = (MyIdRowData) rootView.findViewById(id);
      if (documentName == null) {
        break missingId;
      }

      id = R.id.documentNationality;
      MyIdRowData documentNationality = (MyIdRowData) rootView.findViewById(id);
      if (documentNationality == null) {
        break missingId;
      }

      // documentNumber is read from documentNumberText, and toggleGroup below from
      // toggleGroupMyId. Field and id names differ.
      id = R.id.documentNumberText;
      MyIdRowData documentNumber = (MyIdRowData) rootView.findViewById(id);
      if (documentNumber == null) {
        break missingId;
      }

      id = R.id.documentSurname;
      MyIdRowData documentSurname = (MyIdRowData) rootView.findViewById(id);
      if (documentSurname == null) {
        break missingId;
      }

      // This is the root itself, so id is left unchanged. The cast throws ClassCastException if
      // the root is not a ScrollView.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.toggleGroupMyId;
      RadioGroup toggleGroup = (RadioGroup) rootView.findViewById(id);
      if (toggleGroup == null) {
        break missingId;
      }

      // scrollView is passed twice, as rootView and as the scrollView field.
      return new MyIdBinding(scrollView, documentDob, documentDoe, documentGender,
          documentName, documentNationality, documentNumber, documentSurname, scrollView,
          toggleGroup);
    }
    // Reached only by break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
