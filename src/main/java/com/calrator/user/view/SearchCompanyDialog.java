/*
 * Builds a search dialog in the RedPacketDialogStyle theme whose content is an inflated layout
 * holding a ClearEditText filter field and a cancel button. Callers read the field through
 * getClearEdit and attach cancel handling through setOnNegativeListener.
 */
package com.calrator.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.calrator.user.R;

/**
 * 自定义搜索公司dialog
 *
 */
public class SearchCompanyDialog extends Dialog{
    private ClearEditText clearEdit;
    private Button activity_select_company_cancel;

    public SearchCompanyDialog(Context context){
        super(context, R.style.RedPacketDialogStyle);
        setCustomDialog(context);
    }

    private void setCustomDialog(Context context){
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        View mView= LayoutInflater.from(getContext()).inflate(R.layout.acticity_search_company_dialog,null);

        clearEdit = (ClearEditText) mView.findViewById(R.id.activity_select_company_filter_dialog_edit);
        activity_select_company_cancel = (Button) mView.findViewById(R.id.activity_select_company_dialog_cancel);

        super.setContentView(mView);
    }


    public void setOnNegativeListener(View.OnClickListener listener){
        activity_select_company_cancel.setOnClickListener(listener);
    }

    public void setGravity(int anim){
    }

    public ClearEditText getClearEdit() {
        return clearEdit;
    }

    /**
     * Swaps only the stored reference; the edit text already placed in the content view stays
     * where it is.
     */
    public void setClearEdit(ClearEditText clearEdit) {
        this.clearEdit = clearEdit;
    }
}
