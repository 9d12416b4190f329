// Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http.AjaxCallBack): the result callback of FinalHttp.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

	public AjaxCallBack() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
