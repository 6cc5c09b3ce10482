/*
 * Binds a list of bank cards for quick pay. An item whose card id is empty stands for an "add new
 * card" row, and every other item is a real card. BaseListAdapter creates the rows through
 * onCreateViewHolder and fills them through onBindHoldeView. Clicks are passed to
 * OnCardItemControlListener, except a tap on a card row, which marks that row selected. The
 * selection is kept in mSelect, keyed by row position, and getCurrentSelectItem reads it back.
 */
package com.belnotec.pay.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnotec.pay.R;
import com.belnotec.pay.application.CurrentApplication;
import com.belnotec.pay.bean.Quck_Pay_Bank_Card_Info;
import com.belnotec.pay.util.Tools;

public class QuckPlayBindBankListAdapter extends BaseListAdapter<Quck_Pay_Bank_Card_Info, BaseHoldeView> {
    /**
     * Maps a position to its checked flag. setSelectItem keeps at most one key, and because the
     * key is a position, the mark stays on that index if the list changes.
     */
    private SparseArray<Boolean> mSelect = new SparseArray<>();
    private OnCardItemControlListener onCardItemControlListener;

    public OnCardItemControlListener getOnCardItemControlListener() {
        return onCardItemControlListener;
    }

    public void setOnCardItemControlListener(OnCardItemControlListener onCardItemControlListener) {
        this.onCardItemControlListener = onCardItemControlListener;
    }

    @Override
    protected BaseHoldeView onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType, int position) {
        return new BaseHoldeView(layoutInflater.inflate(R.layout.quck_pay_listview_item, viewGroup, false));
    }

    @Override
    protected void onBindHoldeView(final BaseHoldeView holder, final int position, final Quck_Pay_Bank_Card_Info item) {


        // Card rows show the remove icon and a bank logo looked up by picture name, falling back
        // to bank_default.
        if (!item.getCard_id().equalsIgnoreCase("")) {
            holder.setVisible(R.id.id_item_remove_card, View.VISIBLE);
            holder.setImage(R.id.quck_pay_listview_item_bank_ic, QuckPlayBindBankListAdapter.getDrawableIdByBankName(item.getPicture_name(), R.drawable.bank_default));
            holder.setClickedListener(R.id.id_item_remove_card, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCardItemControlListener != null) {
                        onCardItemControlListener.onRemoveCardItemClicked(item, v);
                    }
                }
            });
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectItem(position);
                }
            });
        } else if ("".equals(item.getCard_id())) {
            holder.setVisible(R.id.id_item_remove_card, View.GONE);
            holder.setImage(R.id.quck_pay_listview_item_bank_ic, R.drawable.ic_add_new_card);

            // Clears any remove listener that a recycled card row left on this view, because the
            // view is reused even though the icon is hidden.
            holder.setClickedListener(R.id.id_item_remove_card, null);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCardItemControlListener != null) {
                        onCardItemControlListener.onAddNewCardItmeClicked(v);
                    }
                }
            });
        }

        // Card rows show the id as returned by Tools.getSiginStr with 4; the add row shows the
        // card name instead.
        if (!item.getCard_id().equals("")) {
            holder.setText(R.id.quckPayItemSubInfo, Tools.getSiginStr(item.getCard_id(), 4));
        } else {
            holder.setText(R.id.quckPayItemSubInfo, item.getCard_name());
        }
        holder.setText(R.id.quckPlayName_tv, item.getBank_name());
        // The add row gets icon_in, and cards get the checkbox selector. The checked state below
        // is still set for both kinds of row.
        if ("".equals(item.getCard_id())) {
            holder.setButton(R.id.quck_pay_item_right_flag, R.drawable.icon_in);
        } else {
            holder.setButton(R.id.quck_pay_item_right_flag, R.drawable.checkbox_selector);
        }
        // get with a default of false leaves every position without an entry unchecked, so only
        // the selected row shows as checked.
        if (mSelect.get(position, false)) {
            holder.setChecked(R.id.quck_pay_item_right_flag, true);
        } else {
            holder.setChecked(R.id.quck_pay_item_right_flag, false);
        }
    }

    /**
     * Clearing first keeps the selection to a single row. The refresh rebinds the visible rows so
     * the old checkbox turns off.
     */
    public void setSelectItem(int position) {
        mSelect.clear();
        mSelect.put(position, true);
        notifyDataSetChanged();
    }

    public Quck_Pay_Bank_Card_Info getCurrentSelectItem() {
        // Example: after row 2 is tapped, mSelect holds {2: true}. indexOfValue gives 0, keyAt(0)
        // gives 2, and getItem(2) is returned. With nothing selected the index is negative and
        // null comes back.
        int i = mSelect.indexOfValue(true);
        int key = i >= 0 ? mSelect.keyAt(i) : -1;
        if (key >= 0) {
            return (Quck_Pay_Bank_Card_Info) getItem(key);
        }
        return null;
    }

    public interface OnCardItemControlListener {
        void onAddNewCardItmeClicked(View view);

        void onRemoveCardItemClicked(Quck_Pay_Bank_Card_Info item, View view);
    }

    /**
     * Looks up a drawable by resource name in the com.belnotec.pay package. An empty name, or a
     * name getIdentifier cannot find (it returns 0), gives defId.
     */
    public static int getDrawableIdByBankName(String name,int defId) {
        if (TextUtils.isEmpty(name)) {
            return defId;
        }
        int res = CurrentApplication.sApplication.getResources().getIdentifier(name,"drawable","com.belnotec.pay");
        if(res<=0){
            return defId;
        }else{
            return res;
        }
    }
}
