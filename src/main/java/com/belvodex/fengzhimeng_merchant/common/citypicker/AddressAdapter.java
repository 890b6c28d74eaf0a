/*
 * Shows map POI search results as rows of two address lines, each made by joining the province,
 * city and district names with either the POI snippet or its title. createRecyclerViewHolder
 * builds every row as a BaseViewHolder, with the adapter itself as click and long-click listener,
 * and showViewHolder fills it from the inherited list.
 */
package com.belvodex.fengzhimeng_merchant.common.citypicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;

import java.text.ParseException;
import java.util.List;

public class AddressAdapter extends BaseAdapter<PoiItem> {
    Context mContext;
    private OnButtonClickListenr onButtonClickListenr;

    public interface OnButtonClickListenr {
        void OnButtonClick(int position);
    }

    public AddressAdapter(Context mContext, List<PoiItem> mlist) {
        super(mContext, mlist);
        this.mContext = mContext;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) throws ParseException {
        // This cast holds because createRecyclerViewHolder only returns BaseViewHolder.
        BaseViewHolder baseholder = (BaseViewHolder) holder;
        PoiItem poiItem = this.mList.get(position);
        String province = poiItem.getProvinceName();
        String city = poiItem.getCityName();
        String district = poiItem.getAdName();
        String title = poiItem.getTitle();
        String snippet = poiItem.getSnippet();
        poiItem.getAdCode();
        poiItem.getLatLonPoint();
        // Plain concatenation with no separators: province P, city C, district D and snippet S
        // give "PCDS"; the next line uses the title in place of the snippet.
        baseholder.tv_address_loc.setText(province + city + district + snippet);
        baseholder.tv_addressname_loc.setText(province + city + district + title);
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = this.mLayoutInflater.inflate(R.layout.item_addresslocation, parent, false);
        // Both listeners are the adapter itself, with handling inherited from BaseAdapter, and
        // they cover the whole row.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }

    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    /**
     * Inner, non-static class, so it can pass the adapter's context to the base holder; the null
     * parent is ignored by that constructor.
     */
    public class BaseViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_addressname_loc;
        private TextView tv_address_loc;
        private LinearLayout root;

        public BaseViewHolder(View view) {
            super(AddressAdapter.this.mContext, view, null);
            this.tv_addressname_loc = (TextView) view.findViewById(R.id.tv_addressname_loc);
            this.tv_address_loc = (TextView) view.findViewById(R.id.tv_address_loc);
            this.root = (LinearLayout) view.findViewById(R.id.root);
        }
    }
}
