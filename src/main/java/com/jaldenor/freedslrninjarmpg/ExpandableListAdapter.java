package com.jaldenor.freedslrninjarmpg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for the results list: one group per result group name, with the rating icon of its
 * items, and the items as children.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	//groups and children are parallel lists, so children.get(i) holds the items of groups.get(i)
	private ArrayList<String> groups;
	private ArrayList<ArrayList<ResultListItem>> children;
	
	public ExpandableListAdapter(Context context, ArrayList<String> groups,
			ArrayList<ArrayList<ResultListItem>> children) {
		this.context=context;
		this.groups=groups;
		this.children=children;
	}
	
	/** Puts the item under its group, making the group when it is new. **/
	public void addItem(ResultListItem item) {
		int index=groups.indexOf(item.getGroup());
		if (index<0) {
			groups.add(item.getGroup());
			children.add(new ArrayList<ResultListItem>());
			index=groups.size()-1;
		}
		children.get(index).add(item);
		notifyDataSetChanged();
	}
	
	@Override
	public int getGroupCount() {
		return groups.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.elistgrouprow, parent, false);
		}
		((TextView)convertView.findViewById(R.id.tvgroupname)).setText(groups.get(groupPosition));
		//the group shows the rating icon of its first item
		((ImageView)convertView.findViewById(R.id.ivgroupimage)).setImageResource(
				children.get(groupPosition).get(0).groupImage);
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.elistchildrow, parent, false);
		}
		ResultListItem item=children.get(groupPosition).get(childPosition);
		((TextView)convertView.findViewById(R.id.tvchildname)).setText(item.getName());
		
		ImageView childImage=(ImageView)convertView.findViewById(R.id.ivchildimage);
		childImage.setImageBitmap(item.resultImage);
		childImage.setVisibility(item.resultImage!=null ? View.VISIBLE : View.GONE);
		
		TextView childText=(TextView)convertView.findViewById(R.id.tvchildtext);
		childText.setText(item.resultText);
		childText.setVisibility(item.resultText.equals("") ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
