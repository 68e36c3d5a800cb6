/*
 * Fetches one page of the user's collection. It packs the paging values into a map, attaches the
 * stored token and routes the parsed result or the error to a GetCollection callback.
 */
package com.ixmerex.deersound.mvp.minecollection.model;

import android.content.Context;

import com.ixmerex.deersound.bean.MineCollectionBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.util.HashMap;

public class MineCollectionModel {


     public void GetCollecaitons(String page, String perPage, Context context,GetCollection getCollection){


         ObserverOnNextListener<MineCollectionBean> observerOnNextListener = new ObserverOnNextListener<MineCollectionBean>() {
             @Override
             public void onNext(MineCollectionBean mineCollectionBean) {

                 getCollection.GetCollectionSuccess(mineCollectionBean);

             }

             @Override
             public void onError(String e) {

                 getCollection.GetCollectionFailer(e);


             }
         };

         // Paging values stay strings, so page "2" and perPage "10" yield the map {page=2,
         // perPage=10}. The token is an empty string when none is stored.
         HashMap<String,String> hashMap = new HashMap<>();
         hashMap.put("page",page);
         hashMap.put("perPage",perPage);
         String token = (String) SPUtils.get("authorization", "");
         ApiMethod.MineCollection(new MyObserver<MineCollectionBean>(context,observerOnNextListener),token,hashMap);
     }


     /**
      * Caller side of the request: one method receives the parsed page, the other the error
      * message.
      */
     public interface GetCollection{

         void GetCollectionSuccess(MineCollectionBean mineCollectionBean);

         void GetCollectionFailer(String e);

     }


}
