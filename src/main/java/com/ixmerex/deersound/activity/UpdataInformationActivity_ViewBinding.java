/*
 * Butter Knife binder for UpdataInformationActivity. The constructor looks up twelve views by id
 * and writes them into the activity's fields, and unbind clears those twelve fields again. Binding
 * has to finish before initView touches any of them, and unbind may run only once.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmerex.deersound.R;

public class UpdataInformationActivity_ViewBinding implements Unbinder {
    private UpdataInformationActivity target;

    @UiThread
    public UpdataInformationActivity_ViewBinding(UpdataInformationActivity target) {
        // With no explicit root, the search starts at the window's decor view, which holds the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdataInformationActivity_ViewBinding(UpdataInformationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field from the
        // description string, when the id is absent or the view has another type. A mismatched
        // layout therefore fails at bind time.
        target.nameUpdata = Utils.findRequiredViewAsType(source, R.id.name_updata, "field 'nameUpdata'", TextView.class);
        target.save_text_view = Utils.findRequiredViewAsType(source, R.id.save_text_view, "field 'save_text_view'", TextView.class);
        target.imageBackUpdata = Utils.findRequiredViewAsType(source, R.id.image_back_updata, "field 'imageBackUpdata'", ImageView.class);
        target.gilr_image = Utils.findRequiredViewAsType(source, R.id.gilr_image, "field 'gilr_image'", ImageView.class);
        target.man_image = Utils.findRequiredViewAsType(source, R.id.man_image, "field 'man_image'", ImageView.class);
        target.relativeAge = Utils.findRequiredViewAsType(source, R.id.relative_age, "field 'relativeAge'", RelativeLayout.class);
        target.lineaSex = Utils.findRequiredViewAsType(source, R.id.linea_sex, "field 'lineaSex'", LinearLayout.class);
        target.relativeName = Utils.findRequiredViewAsType(source, R.id.relative_name, "field 'relativeName'", RelativeLayout.class);
        target.relative_sex_man = Utils.findRequiredViewAsType(source, R.id.relative_sex_man, "field 'relative_sex_man'", RelativeLayout.class);
        target.relative_sex_gril = Utils.findRequiredViewAsType(source, R.id.relative_sex_gril, "field 'relative_sex_gril'", RelativeLayout.class);
        // nameEdit is bound to the id name, not to an id named after the field.
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEdit'", EditText.class);
        target.age_edit = Utils.findRequiredViewAsType(source, R.id.age_edit, "field 'age_edit'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdataInformationActivity target = this.target;
        // target doubles as the bound flag: clearing it first makes a second unbind throw instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds these views after unbind.
        target.nameUpdata = null;
        target.save_text_view = null;
        target.imageBackUpdata = null;
        target.gilr_image = null;
        target.man_image = null;
        target.relativeAge = null;
        target.lineaSex = null;
        target.relativeName = null;
        target.relative_sex_man = null;
        target.relative_sex_gril = null;
        target.nameEdit = null;
        target.age_edit = null;
    }
}
