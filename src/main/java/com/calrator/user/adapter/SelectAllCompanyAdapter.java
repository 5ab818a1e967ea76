/*
 * Shows logistics companies in one list: a header row at position 0, then the user's common
 * companies, then all other companies sorted by pinyin with a letter catalog heading at the start
 * of each letter group. A row at position p maps to commonCompany[p-1] when p is at most
 * commonCompany.size(), otherwise to allCompany[p - commonCompany.size() - 1]. While the static
 * editFlag is set, each row shows an icon that moves the company out of or into the common group.
 * Moving sets the item's type to 0 or 1, saves it through MyLogiticsDBHelper under userId,
 * re-sorts and redraws.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.db.MyLogiticsDBHelper;
import com.calrator.user.entity.LogisticsData;
import com.calrator.user.util.Tools;
import com.calrator.user.view.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectAllCompanyAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    /**
     * Static, so it is shared by every instance; getView reads it each time a row is bound.
     */
    public static boolean editFlag;
    /**
     * Scratch field set by getView to the company of the row being bound, then read while that row
     * is filled.
     */
    private LogisticsData logistics;
    private List<LogisticsData> allCompany = new ArrayList<LogisticsData>();
    private List<LogisticsData> commonCompany = new ArrayList<LogisticsData>();
    private PinyinComparator pinyinComparator;
    private MyLogiticsDBHelper logiticsDB;
    /**
     * Stays 0 when getLoginUser() is null. Every database update is keyed by this id.
     */
    private int userId = 0;

    public SelectAllCompanyAdapter(Context context, List<LogisticsData> commonCompany) {
        this.context = context;
        pinyinComparator = new PinyinComparator();
        logiticsDB = MyLogiticsDBHelper.getMyLogiticsDBHelper(context);
        if (MyApplication.getInstance().getLoginUser() != null) {
            userId = MyApplication.getInstance().getLoginUser().getId();
        }
        this.commonCompany = commonCompany;
    }

    /**
     * Empties commonCompany in place, which is the caller's list, and replaces allCompany, so the
     * list then shows only the header and the new companies.
     */
    public void updateListView(List<LogisticsData> allCompany) {
        if (commonCompany != null && commonCompany.size() > 0) {
            commonCompany.clear();
        }
        this.allCompany = allCompany;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the header; with 2 common and 5 other companies there are 8 rows.
        return allCompany.size() + commonCompany.size() + 1;
    }

    @Override
    public LogisticsData getItem(int position) {
        // With 2 common companies: position 0 gives null for the header, 1 and 2 give
        // commonCompany[0] and [1], 3 gives allCompany[0].
        return position == 0 ? null : (position <= commonCompany.size() ? commonCompany.get(position - 1) :
                allCompany.get(position - commonCompany.size() - 1));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup cont) {
        // convertView is not reused; every call inflates a fresh header or item row.
        View view = null;
        if (position == 0) {
            view=LayoutInflater.from(context).inflate(R.layout.select_company_list_head,null);
            TextView tv = (TextView) view.findViewById(R.id.select_company_list_head_title);
            tv.setText("常用");
            // The header title is hidden when there are no common companies.
            if (commonCompany.size() > 0) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
            return view;
        } else {
            if (position <= commonCompany.size()) {
                logistics = commonCompany.get(position - 1);
            } else if (position >= commonCompany.size() + 1) {
                logistics = allCompany.get(position - commonCompany.size() - 1);
            }
        }

        view = LayoutInflater.from(context).inflate(R.layout.activity_select_company_list_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.activity_select_company_list_item_iv_edit = (ImageView) view.findViewById(R.id.activity_select_company_list_item_iv_edit);
        viewHolder.activity_select_company_list_item_iv_icon = (ImageView) view.findViewById(R.id.activity_select_company_list_item_iv_icon);
        viewHolder.activity_select_company_list_item_tv_name = (TextView) view.findViewById(R.id.activity_select_company_list_item_tv_name);
        viewHolder.activity_select_company_list_item_tv_catalog = (TextView) view.findViewById(R.id.activity_select_company_list_item_tv_catalog);
        viewHolder.activity_select_company_list_item_tv_phone = (TextView) view.findViewById(R.id.activity_select_company_list_item_tv_phone);

        // Rows bound earlier keep the old icon visibility until they are redrawn.
        if (!editFlag) {
            viewHolder.activity_select_company_list_item_iv_edit.setVisibility(View.GONE);
        } else if (editFlag) {
            viewHolder.activity_select_company_list_item_iv_edit.setVisibility(View.VISIBLE);
        }

        if (position <= commonCompany.size()) {
            Glide.with(context).load(logistics.getLogoPng()).into(viewHolder.activity_select_company_list_item_iv_icon);
            viewHolder.activity_select_company_list_item_tv_name.setText(logistics.getExpressName());
            viewHolder.activity_select_company_list_item_tv_catalog.setVisibility(View.GONE);
            viewHolder.activity_select_company_list_item_iv_edit.setImageResource(R.drawable.ic_delete_common_company);
            // A phone value that is null or the literal text "null" is shown as empty.
            if (!"null".equals(logistics.getStrPhone()) && logistics.getStrPhone() != null) {
                viewHolder.activity_select_company_list_item_tv_phone.setText(logistics.getStrPhone());
            } else {
                viewHolder.activity_select_company_list_item_tv_phone.setText("");
            }
            viewHolder.activity_select_company_list_item_iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the icon on a common row moves that company back to the lower group.
                    delete(getItem(position));
                }
            });
        } else {
            viewHolder.activity_select_company_list_item_iv_edit.setImageResource(R.drawable.ic_add_common_company);
            Glide.with(context).load(logistics.getLogoPng()).into(viewHolder.activity_select_company_list_item_iv_icon);
            if (!"null".equals(logistics.getStrPhone()) && logistics.getStrPhone() != null) {
                viewHolder.activity_select_company_list_item_tv_phone.setText(logistics.getStrPhone());
            } else {
                viewHolder.activity_select_company_list_item_tv_phone.setText("");
            }
            // Converts to an index within allCompany; the section is the char code of that
            // company's first sort letter. With sort letters A, A, B, indexes 0 and 2 are first in
            // their group and show the catalog, while index 1 finds 'A' first at 0 and hides it.
            int section = getSectionForPosition(position - (commonCompany.size() + 1));
            if (position - (commonCompany.size() + 1) == getPositionForSection(section)) {
                viewHolder.activity_select_company_list_item_tv_catalog.setVisibility(View.VISIBLE);
                viewHolder.activity_select_company_list_item_tv_catalog.setText(logistics.getSortLetters());
            } else {
                viewHolder.activity_select_company_list_item_tv_catalog.setVisibility(View.GONE);
            }
            viewHolder.activity_select_company_list_item_tv_name.setText(logistics.getExpressName());
            viewHolder.activity_select_company_list_item_iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the icon on a lower row moves that company into the common group.
                    add(getItem(position));
                }
            });
        }
        return view;
    }

    /**
     * The incoming list is sorted in place and appended; entries already in allCompany are not
     * re-sorted with it.
     */
    public void addAll(List<LogisticsData> companyList) {
        Collections.sort(companyList, pinyinComparator);
        allCompany.addAll(companyList);
        notifyDataSetChanged();
    }

    /**
     * Matches the allCompany entry by express name, not identity. l is persisted as type 0 whether
     * or not a match is found. l is added to allCompany when no match is found, then allCompany is
     * re-sorted.
     */
    public void delete(LogisticsData l) {
        l.setType(0);
        commonCompany.remove(l);
        boolean found = false;
        for (int i = 0; i < allCompany.size(); i++) {
            // Entries are matched by express name; on a match, the allCompany entry is also set to
            // type 0 and both it and l are saved.
            if (allCompany.get(i).getExpressName().equals(l.getExpressName())) {
                allCompany.get(i).setType(0);
                logiticsDB.updateLogistics(userId, allCompany.get(i), allCompany.get(i).getId());

                logiticsDB.updateLogistics(userId, l, l.getId());
                found = true;
                break;
            }
        }
        // Without a name match, l itself joins allCompany so it shows up in the lower group again.
        if (!found) {
            allCompany.add(l);
        }
        logiticsDB.updateLogistics(userId, l, l.getId());
        // Re-sorting keeps same-letter companies adjacent, which the catalog lookup in getView
        // depends on.
        Collections.sort(allCompany, pinyinComparator);
        notifyDataSetChanged();
    }

    public void add(LogisticsData l) {
        l.setType(1);
        for (int i = 0; i < commonCompany.size(); i++) {
            // A common entry with the same name counts as already added. type is already set to 1
            // before this early return.
            if (commonCompany.get(i).getExpressName().equals(l.getExpressName())) {
                Tools.showTextToast(context, "已添加");
                return;
            }
        }
        commonCompany.add(l);
        // Moves l from the lower group into the common group, then saves its type 1 under userId
        // and re-sorts the common group.
        allCompany.remove(l);
        logiticsDB.updateLogistics(userId, l, l.getId());
        Collections.sort(commonCompany, pinyinComparator);
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public class ViewHolder {
        public ImageView activity_select_company_list_item_iv_icon;
        private TextView activity_select_company_list_item_tv_name;
        private TextView activity_select_company_list_item_tv_catalog;
        private TextView activity_select_company_list_item_tv_phone;
        public ImageView activity_select_company_list_item_iv_edit;
    }

    @Override
    public Object[] getSections() {
        // No section labels are provided; sections are used only as char codes within this
        // adapter.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first allCompany index whose uppercased first sort letter equals section as
        // a char code. The loop bound is getCount(), which is larger than allCompany.size(), so a
        // scan with no match ends in an exception that is caught here, and the method returns -1.
        int i = 0;
        try {
            for (; i < getCount(); i++) {
                String sortStr = allCompany.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the first sort letter without uppercasing, for example 'B'
        // gives 66.
        return allCompany.get(position).getSortLetters().charAt(0);
    }
}
