/*
 * Shows a list of strings in a dialog and reports the chosen row to an OnItemCheck listener, then
 * dismisses itself. The array travels in the arguments bundle, so it survives recreation, while
 * the listener lives only in a field.
 */
package com.valnoza.sdk;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.util.DataManager;

public class CommonListDialog extends DialogFragment implements AdapterView.OnItemClickListener {
	private String[] netList;
	private OnItemCheck check;
	private ListView mylist;
	
    public interface OnItemCheck{
    	void onItem(int position);
    }
    
    private	ReflectResource reflectResource ;
	
	public CommonListDialog() {
	}

	/**
	 * setArguments must come before replace, which writes the array into getArguments().
	 */
	public CommonListDialog(String[] netList) {
		setArguments(new Bundle());
		replace(netList);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read from the arguments rather than the field, so a dialog rebuilt through the
		// no-argument constructor still gets its list.
		netList = getArguments().getStringArray("netList");
		//Resources resources 初始化插件资源
		Resources resources =  GetOtherApkRes.getResources(getActivity(),DataManager.ResAPK);
		//反射获得资源
		reflectResource =  new ReflectResource(resources, "com.valnoza.libs");
		//加载界面资源
		View v = reflectResource.getResApkLayoutView(getActivity(), "dialog_list");
		
		mylist = (ListView) reflectResource.getResApkWidgetView(v, "list");
		// requestFeature has to precede the window showing content, so it is done while the view
		// is created.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去掉DialogFragment标题
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built here because mylist and reflectResource are set in onCreateView, which runs first.
		ListItemAdapter adapter = new ListItemAdapter(getActivity(), "listitem", netList, reflectResource);
		mylist.setAdapter(adapter);
		mylist.setOnItemClickListener(this);
	}

	public void replace(String[] netList) {
		this.netList = netList;
		getArguments().putStringArray("netList", netList);
	}
	
	 @Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		 // 系统重建的对话框没有监听者，选了只关闭
		 if (check != null) {
			 check.onItem(position);
		 }
		 CommonListDialog.this.dismiss();
	 }
	 
	 public void setOnItemCheckListener(OnItemCheck check){
		 this.check = check;
	 }

}
