/*
 * Shows FightCrimePersonal records in a RecyclerView, one person_list_item row per record, with
 * labelled name, nickname, address, phone, gender and age text. The constructor loads two
 * data-dictionary lists through a DataDictionaryCache, and onBindViewHolder uses the gender list
 * to turn a person's gender id into a display name. addInfoList replaces the whole backing list
 * and triggers a redraw. The class is abstract, so onItemDissmiss and onItemMove from
 * ItemTouchHelperAdapter must come from a subclass.
 */
package com.aldelin.cmm.app.fightcrime.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.fightcrime.R;
import com.aldelin.cmm.app.fightcrime.entry.FightCrimePersonal;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
import com.aldelin.lib.util.TQWindowsUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class MainPartiesAdapter extends RecyclerView.Adapter<MainPartiesAdapter.ViewHolder> implements ItemTouchHelperAdapter{

  /**
   * Adapter-owned list: addInfoList copies element references into it, so later changes to the
   * caller's list are not seen until addInfoList runs again.
   */
  private ArrayList<FightCrimePersonal> arrayList = new ArrayList<>();
  Context mContext;
  protected DataDictionaryCache dataDictionaryCache;
  private List<PropertyDict> genders;
  private List<PropertyDict> ages;

  public MainPartiesAdapter(RecyclerView recyclerView) {
    this.mContext = recyclerView.getContext();
    // The RecyclerView's context must be an AppCompatActivity, or this cast throws
    // ClassCastException.
    dataDictionaryCache = new DataDictionaryCache((AppCompatActivity) mContext);
    // Both dictionary lists are fetched once, at construction; genders may be null, which
    // onBindViewHolder checks before using it.
    genders = dataDictionaryCache.getDataDictionaryAndLoad("性别").getData();
    ages = dataDictionaryCache.getDataDictionaryAndLoad("人员年龄段").getData();
  }

  @Override
  public int getItemCount() {
    return arrayList.size();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = View.inflate(mContext, R.layout.person_list_item, null);
    // The row is inflated with no parent, so the layout's own root size is not applied; these
    // params force the width to TQWindowsUtils.SCREEN_WIDTH and let the height wrap.
    view.setLayoutParams(
        new ViewGroup.LayoutParams(TQWindowsUtils.SCREEN_WIDTH.intValue(), ViewGroup.LayoutParams.WRAP_CONTENT));
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    FightCrimePersonal fightCrimePersonal = arrayList.get(position);
    holder.name.setText("姓名：" + fightCrimePersonal.getName());
    holder.nickname.setText("外号：" + fightCrimePersonal.getNickName());
    holder.address.setText("地址：" + fightCrimePersonal.getAddress());
    // Phone and gender are first reset to bare labels because holders are recycled; without this,
    // a row for a person with no phone or unknown gender would keep the previous person's values.
    holder.phone.setText("电话：");
    holder.gender.setText("性别：");
    if(!TextUtils.isEmpty(fightCrimePersonal.getPhone())){
      holder.phone.setText("电话：" + fightCrimePersonal.getPhone());
    }
    // The lookup runs only when both the person's gender and the dictionary list exist; a fresh
    // DataDictionary wraps the list for each bind, and an id not found leaves the bare label.
    if ((fightCrimePersonal.getGender() != null) && null != genders) {
      DataDictionary dataDictionary = new DataDictionary();
      dataDictionary.setData(genders);
      PropertyDict propertyDict = dataDictionary.getPropertyDictIfExist(fightCrimePersonal.getGender().getId());
      if (null != propertyDict) {
        String display = propertyDict.getDisplayName();
        holder.gender.setText("性别：" + display);
      }
    }
    // The age group is printed as returned, with no dictionary lookup.
    holder.age.setText("年龄：" + fightCrimePersonal.getAgeGroup());
  }

  public void addInfoList(ArrayList<FightCrimePersonal> fightCrimePersonals) {
    // Clearing comes first, so null or empty input leaves the list empty; both branches notify, so
    // the view always redraws.
    arrayList.clear();
    if (null != fightCrimePersonals && !fightCrimePersonals.isEmpty()) {
      for (FightCrimePersonal fightCrimePersonal:fightCrimePersonals) {
        arrayList.add(fightCrimePersonal);
      }
      notifyDataSetChanged();
    } else {
      notifyDataSetChanged();
    }
  }

  /**
   * Caches the six TextViews of one row so that binding does not search the view tree again.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public TextView nickname;
    public TextView address;
    public TextView phone;
    public TextView gender;
    public TextView age;

    public ViewHolder(View view) {
      super(view);
      name = (TextView) view.findViewById(R.id.person_list_item_name);
      nickname = (TextView) view.findViewById(R.id.person_list_item_nickname);
      address = (TextView) view.findViewById(R.id.person_list_item_address);
      phone = (TextView) view.findViewById(R.id.person_list_item_phone);
      gender = (TextView) view.findViewById(R.id.person_list_item_gender);
      age = (TextView) view.findViewById(R.id.person_list_item_age);
    }
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
}
