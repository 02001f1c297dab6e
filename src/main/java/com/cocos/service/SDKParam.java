/*
 * Turns the data object of a pay request into a Pay holder with price, name, ids and description
 * fields.
 */
package com.cocos.service;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKParam
{
  public class Pay
  {
    public int price;
    public String name;
    public String uid;
    public String id;
    public String payId;
    public String desc;
    public String orderId;
  }


  public Pay BuildPay(JSONObject jsonObject)
  {
    Pay payParam = new Pay();
    try
    {
      // Keys are read in order, and the first missing or unconvertible key stops the rest: with no
      // "uid", price and name are filled while uid through orderId stay null.
      payParam.price = jsonObject.getInt("price");
      payParam.name = jsonObject.getString("name");
      payParam.uid = jsonObject.getString("uid");
      payParam.id = jsonObject.getString("id");
      payParam.payId = jsonObject.getString("payId");
      payParam.desc = jsonObject.getString("desc");
      payParam.orderId = jsonObject.getString("orderId");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return payParam;
  }
}
