/*
 * Builds the server endpoint strings by joining one shared base host with fixed request paths for
 * calls and image uploads.
 */
package com.zalvavex.market.network;

/**
 * 网络参数类
 * 
 */
public class Urls {
	private static String host = "https://www.shop-server.example/";

	public static String address = host + "client/app/app.do";

	public static String upload = host + "client/app/o_upload_image.do";//上传图片的
	public static String uploadphoto = host + "o_swfPicsUpload.jspx";//上传图片的
}
