/*
 * Shows a map with the user's live location and a marker at the school point, and enables a
 * check-in button only while the device is within 500 m of that point and the check state allows
 * it. onCreate reads the school coordinates from the local database and the ids from stored
 * preferences, builds the title, map and views, then asks the server for the current check state.
 * Location fixes arrive about every second in MyLocationListenner, which recenters the map and
 * updates inRange. The check-state reply sets state and the button label, and a tap sends a
 * check-in whose success disables the button through checkState(true). inRange, punched and state
 * are shared by the listener, the server callback and the click handler.
 */
package com.sellero.rjwhtea.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.SchoolInfo;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤打卡界面
 *
 */
public class PunchCardActivity extends BaseActivity implements
        View.OnClickListener, HttpWebServiceCallBack {
    Button topBtn;
    MapView mMapView;
    BaiduMap mBaiduMap;
    private SchoolInfo schoolInfo;
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * School point built in parseData from wd and jd; null when no school row or coordinates
     * exist, which leaves out the marker and keeps the button disabled on every fix.
     */
    LatLng latlng;
    /**
     * Result of the latest fix's range test, read by checkState(false).
     */
    boolean inRange;
    /** Set once the button shows 已打卡, so a later fix inside the range does not enable it again. */
    boolean punched;
    /**
     * wd is passed as the latitude and jd as the longitude whenever a LatLng is built from them.
     */
    private Double wd;
    private Double jd;
    private String userid;
    private String dwid;
    /**
     * Text from the GETTEACHERCHECKSTATE reply; null until that reply arrives with a positive
     * code.
     */
    private String state;
    private LinearLayout outOfRangeTip;

    /**
     * GETTEACHERCHECKSTATE asks for the teacher's check state; the reply's message becomes state in
     * onServerDataAcquired.
     */
    private void getTeacherCheckState(String dwid, String userid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("dwid", dwid);
        map.put("userid", userid);
        HttpWebService.getDataFromServer(NetConstant.GETTEACHERCHECKSTATE, map,
                true, this);
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a new fix about every 1000 ms, each delivered to myListener.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        // 设置初始放大级别
        MapStatus mMapStatus = new MapStatus.Builder().zoom(17).build();

        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        // Starts at zoom 17; each later fix moves the center but keeps the zoom.
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        // 配置定位图层显示方式,默认模式 显示小蓝点
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));

        // The marker needs the school point; without it only a failure toast appears.
        if (latlng != null) {
            // 构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_marka);
            // 构建MarkerOption，用于在地图上添加Marker
            OverlayOptions optionInt = new MarkerOptions().position(
                    new LatLng(this.wd, this.jd)).icon(bitmap);
            // 在地图上添加Marker，并显示
            mBaiduMap.addOverlay(optionInt);
        } else {
            showToast("获取信息失败！");
        }
    }

    /**
     * init title View 初始化标题栏
     */
    private void initTitle() {
        setTitleText(this, "考勤打卡", "返回", null, true);
        setLeftClose(this);// 显示左边的按钮
        setLeftTvClose(this);
        setTitleImgVisible(this, R.drawable.siginbtn,
                R.drawable.icon_right_icons);
        // The right icon opens a centered dialog with two entries, one starting the punch-card
        // list and one the leave request list; each dismisses the dialog after starting its
        // screen.
        getRightIV(this).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                final AlertDialog dialog = new AlertDialog.Builder(
                        PunchCardActivity.this, R.style.mystyle).create();
                dialog.setCanceledOnTouchOutside(true);
                // A transparent background lets the inflated layout draw its own shape.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setView(getLayoutInflater().inflate(
                        R.layout.onclick_more, null));
                dialog.show();
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.getWindow().setContentView(
                        getLayoutInflater().inflate(R.layout.onclick_more, null));
                // The two entries are looked up in the layout set as window content after show(),
                // so their listeners attach to the views actually displayed.
                Window window = dialog.getWindow();
                TextView punch = (TextView) window.findViewById(R.id.punch_card);
                TextView leave = (TextView) window.findViewById(R.id.oa);
                punch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(PunchCardActivity.this,
                                MyPunchCardListActivity.class);
                        PunchCardActivity.this.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                leave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(PunchCardActivity.this,
                                LeaveRequestListActivity.class);
                        PunchCardActivity.this.startActivity(intent);
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        TextView time;// 时间
        time = (TextView) findViewById(R.id.time_tv);
        outOfRangeTip=(LinearLayout)findViewById(R.id.kb);
        topBtn = (Button) findViewById(R.id.top_btn);
        mMapView = (MapView) findViewById(R.id.bmapView);
        // Shows today's date once, as year, month and day with Chinese unit characters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        time.setText(sdf.format(new Date(System.currentTimeMillis())));
        topBtn.setOnClickListener(this);
    }

    /**
     * 解析数据
     */
    private void parseData() {
        // Finds the school row whose dwid matches the stored preference, doubling single quotes so
        // the value stays inside the SQL literal, e.g. a'b becomes 'a''b'; only the first match is
        // used.
        List<SchoolInfo> schoolInfoList = MyApplication.db.findAllByWhere(
                SchoolInfo.class,
                "dwid='" + String.valueOf(MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid")).replace("'", "''") + "'");
        if (!schoolInfoList.isEmpty()) {
            schoolInfo = schoolInfoList.get(0);
        }
        dwid = MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid");
        userid = MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid");
        if (schoolInfo != null) {
            this.wd = schoolInfo.getWd();
            this.jd = schoolInfo.getJd();
        }
        if (wd != null && jd != null) {
            latlng = new LatLng(wd, jd);
        }
    }
    /**
     * Nothing in this class hides the tip again once it is shown.
     */
    public void showOutOfRangeTip(){
        outOfRangeTip.setVisibility(View.VISIBLE);
    }
    /**
     * true marks the button done and disables it; false enables it only while the last fix is
     * inside the range and the button is not done, and leaves its text and background unchanged.
     */
    public void checkState(boolean flag) {
        if (flag) {
            punched = true;
            topBtn.setText("已打卡");
            topBtn.setBackgroundResource(R.drawable.btnnoselector);
            topBtn.setEnabled(false);
        } else {
            // E.g. inRange true and punched false enables the button; inRange true with punched
            // true, or inRange false, keeps it disabled.
            topBtn.setEnabled(inRange && !punched);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 点击打卡
            case R.id.top_btn:
                // state is null until GETTEACHERCHECKSTATE answers, so taps before then do nothing. Only "0"
                // and "1" send a check-in, and the state itself is passed as the type argument.
                if ("0".equals(state)) {
                    showLoadDialog();
                    // The loading dialog opened here is closed in onServerDataAcquired, which
                    // dismisses it for every reply.
                    ApiRequest.teacherCheckIn(userid, dwid, "0", this);
                }
                if ("1".equals(state)) {
                    showLoadDialog();
                    ApiRequest.teacherCheckIn(userid, dwid, "1", this);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized with the application context before setContentView inflates
        // the layout holding the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.punch_card_main);
        // parseData must run before initMap, which reads latlng, wd and jd, and before the
        // check-state request, which sends dwid and userid.
        parseData();
        initTitle();
        initMap();
        initView();

        getTeacherCheckState(dwid, userid);
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);

        // Location updates are stopped first; a fix that still arrives after mMapView is nulled
        // returns early in the listener.
        mMapView.onDestroy();
        mMapView = null;

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Forwards the pause to the MapView so the map follows the activity lifecycle.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Forwards the resume to the MapView so the map follows the activity lifecycle.
        mMapView.onResume();
        super.onResume();
    }

    /**
     * 定位SDK监听函数 显示位置并且当前参考系为 百度
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null)
                return;
            // map view 销毁后不在处理新接收的位置
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向，顺时针0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // 定义地图状态
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newLatLng(ll);

            mBaiduMap.animateMapStatus(mMapStatusUpdate);

            // Inside a 500 m circle around the school point the button is enabled; outside it, the
            // button is disabled and the out-of-range tip is shown. Without a school point the button stays
            // disabled.
            if (latlng != null && ll != null) {
                // 判断是否在圆内
                inRange = SpatialRelationUtil.isCircleContainsPoint(latlng, 500,
                        ll);
                // E.g. a fix 300 m from the school point gives inRange true and enables the button
                // unless it is already punched; a fix 600 m away disables it and shows the tip.
                if (inRange) {
                    // 在打卡范围内
                    checkState(false);
                } else {
                    topBtn.setEnabled(false);
                    showOutOfRangeTip();
                }

            } else {
                topBtn.setEnabled(false);
            }
        }

        /**
         * Left empty, so POI results are ignored.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    public void onServerDataAcquired(int requestType, HttpResult resultData,
                                     boolean isRefresh) {
        // Runs for every reply, including the check-state request, which opened no dialog.
        dismissLoadDialog();
        switch (requestType) {
            // A positive code for TEACHERCHECKIN marks the button as checked and disables it.
            case NetConstant.TEACHERCHECKIN:
                // A zero or negative code leaves the button as it was, so the user can tap again.
                if (resultData.getResultCode() > 0) {
                    checkState(true);
                }
                break;
            case NetConstant.GETTEACHERCHECKSTATE:

                // state comes from the result message. "0" leaves the button as it is, "01" and
                // "11" disable it as done, and "1" relabels it 下班打卡 and enables it while the last
                // fix is inside the range; any other value changes nothing.
                if (resultData.getResultCode() > 0) {
                    state = resultData.getResultMsg();
                    if (!state.equals("0")) {
                        if (state.equals("01")) {
                            checkState(true);
                        } else if (state.equals("1")) {
                            topBtn.setText("下班打卡");
                            checkState(false);
                        } else if (state.equals("11")) {
                            checkState(true);
                        }

                    }
                }

                break;

            default:
                break;
        }

    }
}
