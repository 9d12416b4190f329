// Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http.AjaxCallBack): the result callback of e_2 (FinalHttp).
package a.a.a.e;

public class a_2<T> {

	public a_2() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
