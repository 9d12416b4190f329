/*
 * Shows the contact list titled 消息 inside MainActivity and keeps the tip on MainActivity's tab 1
 * in step with the rows' sfyd values. onCreateView finds the list and empty views.
 * onActivityCreated then attaches the adapter and listeners, sets the title and sends the GETLINK
 * request, which onHiddenChanged and refresh send again later. Every reply arrives in
 * onServerDataAcquired, which, by api code, fills or empties the list, removes a deleted row or
 * toasts an error. A tap opens a screen chosen by the row's xh; a long press on some rows opens a
 * delete dialog, and the row index waits in currentPosition until the DELETELINK reply comes back.
 */
package com.belnerel.dingdong.client.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.activity.MainActivity;
import com.sellero.rjwhtea.activity.NotifyAccountActivity;
import com.sellero.rjwhtea.activity.PersonAccountActivity;
import com.sellero.rjwhtea.activity.PublishAccountActivity;
import com.sellero.rjwhtea.activity.WebActivity;
import com.belnerel.dingdong.client.adapter.MsgContactListAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.GetLinkBean;
import com.belnerel.dingdong.client.bean.localbean.LinkerData;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class MsgFragment extends BaseFragment implements OnClickListener,HttpWebServiceCallBack
{
	private View rootView;
	MainActivity act;
	MyApplication ap ;
	ListView contactLv;
	MsgContactListAdapter adapter;
	/**
	 * Index of the row whose deletion is pending. It stays -1 until a delete is confirmed, and the
	 * DELETELINK reply reads it to pick the row to remove.
	 */
	int currentPosition = -1;
	
	private LinearLayout emptyView;
	
	/**
	 * Runs after onCreateView, so contactLv and emptyView are already found here. ap must be set
	 * before doGetLink, which sends nothing while ap is null.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		act = (MainActivity) getActivity();
		ap=(MyApplication) act.getApplication();
		
		// Both constructor arguments are the hosting activity.
		adapter = new MsgContactListAdapter(act,getActivity());
		contactLv.setAdapter(adapter);
		contactLv.setOnItemClickListener(itemClickListener);
		contactLv.setOnItemLongClickListener(itemLongClickListener);
		
		initTitle();
		
		//Get the link list
		doGetLink(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.frag_msg, container, false);
		initView();
		return rootView;
	}
	
	private void initView()
	{		
		contactLv = (ListView) rootView.findViewById(R.id.frag_msg_contact_listview);
		emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty_layout);
	}
	
	
	//初始化标题条
	private void initTitle()
	{
		act.setTitleImgVisible(act, 0, 0);
		act.setTitleText(act, "消息", null, null, false);
	}
	
	private OnItemClickListener itemClickListener = new OnItemClickListener()
	{

		// Rows are routed by xh: "0" and "1" open PublishAccountActivity, "9" and "2" open
		// PersonAccountActivity, "3" opens NotifyAccountActivity and "4" opens a WebActivity. Any
		// other xh opens nothing. In every case the tapped row's LinkerData then gets sfyd "1",
		// which onResume later reads through updateBarTip.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id)
		{
			
			MsgContactListAdapter adapter = (MsgContactListAdapter) parent.getAdapter();
			String xh = adapter.getXH(position);
			String lxrxm = adapter.getLXRXM(position);
			String lxrid = adapter.getLXRID(position);
			if ("0".equals(xh) || "1".equals(xh))//群发
			{
				// Holds the same value as lxrid, since both come from getLXRID(position); it is
				// sent under two keys.
				String xxbm=adapter.getLXRID(position);
				Intent intent=new Intent(getActivity(),PublishAccountActivity.class);
				intent.putExtra("xxbm", xxbm);
				intent.putExtra("lxrid", lxrid);
				intent.putExtra("lxrxm", lxrxm);
				startActivityForResult(intent, 1);
			}else if("9".equals(xh) || "2".equals(xh)){//个人消息
				Intent intent = new Intent(getActivity(), PersonAccountActivity.class);
				// The target gets xh "1" for a row with xh "9", and "0" for a row with xh "2".
				intent.putExtra("xh", "9".equals(xh)?"1":"0");
				intent.putExtra("lxrid", lxrid);
				intent.putExtra("lxrxm", lxrxm);
				// Started through the activity, not the fragment, so the result with code 131 goes
				// to MainActivity's onActivityResult. The other branches start from the fragment
				// with codes 1 and 3.
				act.startActivityForResult(intent,131);
			}else if("3".equals(xh)){//通知消息
				Intent intent = new Intent(getActivity(), NotifyAccountActivity.class);
				intent.putExtra("lxrid", lxrid);
				intent.putExtra("lxrxm", lxrxm);
				startActivityForResult(intent,3);
			}else if("4".equals(xh)){
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("title", "丁冬宝典");
				String url = "http://api.example:8989";
				intent.putExtra("url", url);
				startActivityForResult(intent,3);
			}
			((LinkerData)(adapter.getItem(position))).setSfyd("1");
			
		}
	};
	
	private OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener()
	{

		// Returns true in all cases, which consumes the long press so the tap listener does not
		// also fire, even for rows that cannot be deleted.
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id)
		{
			MsgContactListAdapter adapter = (MsgContactListAdapter) parent.getAdapter();
			String xh = adapter.getXH(position);
			if (!"0".equals(xh) && !"1".equals(xh) && !"9".equals(xh))//类型不是 0、1、9 的联系人才可删除
			{
				final String lxrid = adapter.getLXRID(position);
				showDeleteDialog(lxrid, position);
			}
			return true;
		}
	};
	
	/**
	 * Builds a new dialog on each call and stores it in deleteDialog, which the DELETELINK reply
	 * dismisses.
	 */
	protected void showDeleteDialog(final String lxrid, final int position)
	{
		deleteDialog = new AlertDialog.Builder(getActivity(), R.style.MyDialog).create();
		deleteDialog.setCanceledOnTouchOutside(true);
		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));// 设置背景色透明
		deleteDialog.setView(act.getLayoutInflater().inflate(R.layout.dialog_delete_chat_message, null));
		deleteDialog.show();
		
		deleteDialog.getWindow().setGravity(Gravity.CENTER);
		// The content view is replaced after show(), so delete_tv below is found in this second
		// inflated layout, not in the one given to setView.
		deleteDialog.getWindow().setContentView(act.getLayoutInflater().inflate(R.layout.dialog_delete_chat_message, null));
		
		TextView delete = (TextView) deleteDialog.getWindow().findViewById(R.id.delete_tv);

		delete.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// The dialog stays open and is dismissed only when the DELETELINK reply reports
				// success. currentPosition must be set before the request so that the reply
				// removes this row.
				showLoadDialog();
				currentPosition = position;
				Map<String, String> map = new HashMap<String,String>();
				map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
				map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
				map.put("lxrid", lxrid);
				HttpWebService.getDataFromServer(NetConstant.DELETELINK, map, true, MsgFragment.this);
				// Nothing has been removed yet, so the row stays visible until deleteItem runs on
				// the reply.
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// adapter is null until onActivityCreated. The tip is recomputed from the current rows,
		// which a tap may have changed to sfyd "1".
		if(adapter!=null && adapter.getList()!=null){
			adapter.notifyDataSetChanged();
			updateBarTip(adapter.getList());
		}
	}
	
	//请求列表数据
	private void doGetLink(boolean httpget)
	{
		// ap is null before onActivityCreated; in that case no request goes out and no load dialog
		// is shown.
		if (ap != null)
		{
			showLoadDialog();
			Map<String, String> map = new HashMap<String,String>();
			map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
			map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
			// httpget is passed on as is. It is true on first load and on an empty-view tap, false
			// on refresh.
			HttpWebService.getDataFromServer(NetConstant.GETLINK, map, httpget, this);
		}
	}
	
	@Override
	public void onServerDataAcquired(int api, HttpResult packet, boolean fromNet)
	{
		// The load dialog is closed for every api code, before the reply is examined.
		dismissLoadDialog();
		switch (api){
		case NetConstant.GETLINK://联系人列表
				GetLinkBean gl = (GetLinkBean) packet.getObj();
				// Success needs a positive result code and a parsed GetLinkBean. A successful
				// reply with a null or empty list leaves the old rows in place.
				if (packet.getResultCode() > 0 && gl != null)
				{
					contactLv.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					
					if(gl.getZjlxrlist()!=null&& !gl.getZjlxrlist().isEmpty()){
						List<LinkerData> list = gl.getZjlxrlist();
						// Sorts in place by LinkerData's natural ordering, before the tip is
						// updated and the adapter's contents are replaced.
						Collections.sort(list);
						updateBarTip(list);
						
						if(adapter!=null)
						adapter.clear();
						if(adapter!=null)
						adapter.appendToList(list);
					}
					
				} else {
					// On failure the list is hidden and the empty view becomes a retry button
					// through onClick, which sends GETLINK with httpget true. The toast shows the
					// server message, or the numeric result code when the message is empty.
					if (!StringUtils.isEmpty(packet.getResultMsg())){
						contactLv.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setOnClickListener(this);
						act.showToast(packet.getResultMsg());
					}else {
						contactLv.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setOnClickListener(this);
						act.showToast(packet.getResultCode());
					}
				}
			break;
		case NetConstant.DELETELINK://删除联系人
			// A failed delete leaves the dialog open and shows no toast.
			if (packet.getResultCode() > 0)
			{
				act.showToast("删除成功！");
				if(adapter!=null)
				adapter.deleteItem(currentPosition);
				deleteDialog.dismiss();
			}
			
			break;
		case NetConstant.SENDMSG://发送聊天内容
			if (packet.getResultCode() <= 0)
			{
				if (!StringUtils.isEmpty(packet.getResultMsg()))
					act.showToast(packet.getResultMsg());
				else
					act.showToast(packet.getResultCode());
			}
			break;
			}
	}

	/**
	 * Null until showDeleteDialog first runs.
	 */
	private AlertDialog deleteDialog;

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		// When the fragment is shown again, the title is reset and the list is requested again
		// with httpget false.
		if (!hidden){
			initTitle();
			refresh();
		}
	}
	
	public void refresh()
	{
		doGetLink(false);
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		case R.id.ll_empty_layout:
			doGetLink(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hides the tip on tab 1, then shows it again as soon as one row has sfyd "0". For sfyd values
	 * "1", "0", "1" the tip is hidden, shown at the second row, and the loop stops there. An empty
	 * list leaves the tip hidden, and nothing changes when act is null.
	 */
	public void updateBarTip(List<LinkerData> list) {
	      if (act != null) {
			if(act.bar!=null){
			act.bar.hideTipsOnTab(1);
			}
			for (LinkerData ld : list) {
				if(ld.getSfyd().equals("0")){
					if(act.bar!=null){
						act.bar.showTipsOnTab(1);
					}
					break;
				}
			}
	    }
	  }
}
