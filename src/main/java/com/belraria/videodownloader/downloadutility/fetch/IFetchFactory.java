/*
 * Maps a page URL to one of a set of shared per-site parser instances, and defines the contract
 * those parsers fulfil. getVideoUrlType classifies the URL with ordered substring checks, and
 * createFactory turns that type into one of the static instances built once when the class loads,
 * using the common parser for unknown URLs. Each parser supplies a home URL, a script name and a
 * start hook, and converts the raw page data it is given into VideoHistoryModel entries, either at
 * once or through a callback. Because every instance is static, its origin URL and result list are
 * shared by all callers that get the same type.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import android.webkit.CookieManager;

import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;

public abstract class IFetchFactory {

	/**
	 * Each parser is created once at class load and handed out by createFactory, so any field set
	 * on one is seen by every later caller for the same site type.
	 */
	public static FetchBuzz mFetchBuzz = new FetchBuzz();
	public static FetchDailyMotion mFetchDailyMotion = new FetchDailyMotion();
	public static FetchPornhub mFetchPornhub = new FetchPornhub();
	public static FetchSnack mFetchSnak = new FetchSnack();
	public static FetchTiktok mFetchTiktok = new FetchTiktok();
	public static FetchVimeo mFetchVimeo = new FetchVimeo();
	public static FetchInstagram mFetchInstagram = new FetchInstagram();
	public static FetchFacebook mFetchFacebook = new FetchFacebook();
	public static FetchTwitter mFetchTwitter = new FetchTwitter();
	public static FetchXVideo mFetchXVideo = new FetchXVideo();
	public static FetchXHamster mFetchXHamster = new FetchXHamster();
	public static FetchMimdb mFetchMimdb = new FetchMimdb();
	public static FetchCommon mFetchCommon = new FetchCommon();
	public static FetchPin mFetchPin = new FetchPin();
	public static FetchYouporn mFetchYouporn = new FetchYouporn();
	public static FetchCaoporn mFetchCaoporn = new FetchCaoporn();
	public static FetchXnxx mFetchXnxx = new FetchXnxx();
	public static FetchXxTubeDare mFetchXxTubeDare = new FetchXxTubeDare();
	public static FetchSend mFetchSend = new FetchSend();
	public static FetchVeveChat mFetchVeveChat = new FetchVeveChat();
	public static FetchIndianPorn mFetchIndianPorn = new FetchIndianPorn();
	public static FetchCnnamador mFetchCnnamador = new FetchCnnamador();
    public static FetchUpornia mFetchUpornia = new FetchUpornia();
	/**
	 * Stored by setOriginUrl and returned unchanged by getOriginUrl; since instances are shared,
	 * the last value set wins.
	 */
	private String mszOriginUrl;

	/**
	 * Public and mutable; on a shared instance, entries added here stay across uses until a caller
	 * clears them.
	 */
	public ArrayList<VideoHistoryModel> mArrayVideoHistorys = new ArrayList<VideoHistoryModel>();

	public abstract String getHomeUrl();

	public abstract void onStartJs();

    public abstract String getJsFileName();

    /**
     * Receives the parsed list when a subclass overrides asyncOnVideoInfoPrepared to deliver its
     * results later.
     */
    public interface IAsyncAnalysisDataCallback{
		void onGetVideos(ArrayList<VideoHistoryModel> models);
	}

	/**
	 * Looks up the WebView cookie store for this subclass's home URL, so the result holds whatever
	 * cookies that site has set in the app's WebView, passed through getSafeString.
	 */
	public String getCookie() {
		return Utility.getSafeString(CookieManager.getInstance().getCookie(getHomeUrl()));
	}

	/**
	 * The default does nothing; subclasses may override it to react when resolving fails.
	 */
	public void onResolveError() {}

	public abstract ArrayList<VideoHistoryModel> onVideoInfoPrepared(String szWholeData);

    /**
     * The default body never invokes the callback, so a caller on the async path gets no result
     * unless the subclass overrides this.
     */
    public void asyncOnVideoInfoPrepared(String szWholeData, IAsyncAnalysisDataCallback callback){}

	public enum VIDEO_URL_TYPE {
		UNKNOWN, INSTAGRAM, FACEBOOK, TWITTER, BUZZ, DAILYMOTION, PORNHUB, SNACK, TIKTOK, VIMEO, XVIDEO, XHAMSTER, MIMDB, PIN, YOUPORN, CAOPORN, XNXX, XXTUBEDARE, SEND, VEVECHAT, INDIANPORN, CNNAMADOR, UPORNIA,YOUTUBE
	}

	/**
	 * Returns a shared instance for the URL's type, not a new object. UNKNOWN maps to the common
	 * parser, but YOUTUBE has no case, so a URL containing that host leaves factory null and null
	 * is returned; callers must check for it.
	 */
	public static IFetchFactory createFactory(String szUrl) {
		IFetchFactory factory = null;

		VIDEO_URL_TYPE type = getVideoUrlType(szUrl);
		switch (type) {
			case UNKNOWN:
                factory = mFetchCommon;
				break;
			case INSTAGRAM:
				factory = mFetchInstagram;
				break;
			case FACEBOOK:
				factory = mFetchFacebook;
				break;
			case TWITTER:
				factory = mFetchTwitter;
				break;
			case BUZZ:
				factory = mFetchBuzz;
				break;
			case DAILYMOTION:
				factory = mFetchDailyMotion;
				break;
			case PORNHUB:
				factory = mFetchPornhub;
				break;
			case SNACK:
				factory = mFetchSnak;
				break;
			case TIKTOK:
				factory = mFetchTiktok;
				break;
			case VIMEO:
				factory = mFetchVimeo;
				break;
			case XVIDEO:
				factory = mFetchXVideo;
				break;
			case XHAMSTER:
				factory = mFetchXHamster;
				break;
			case MIMDB:
				factory = mFetchMimdb;
				break;
			case PIN:
				factory = mFetchPin;
				break;
			case YOUPORN:
				factory = mFetchYouporn;
				break;
			case CAOPORN:
				factory = mFetchCaoporn;
				break;
			case XNXX:
				factory = mFetchXnxx;
				break;
			case XXTUBEDARE:
				factory = mFetchXxTubeDare;
				break;
			case SEND:
				factory = mFetchSend;
				break;
			case VEVECHAT:
				factory = mFetchVeveChat;
				break;
			case INDIANPORN:
				factory = mFetchIndianPorn;
				break;
			case CNNAMADOR:
				factory = mFetchCnnamador;
				break;
			case UPORNIA:
				factory = mFetchUpornia;
				break;
		}
		return factory;
	}

	public static VIDEO_URL_TYPE getVideoUrlType(String szUrl) {
		szUrl = Utility.getSafeString(szUrl);
		VIDEO_URL_TYPE type = VIDEO_URL_TYPE.UNKNOWN;

		// Checks run top to bottom and the first hit wins; each one searches the whole URL
		// case-sensitively. For example, a URL whose query string contains another host name
		// matches whichever check comes first, and a host written in upper case falls through to
		// UNKNOWN.
		if(szUrl.contains("vimeo.com")) {
			type = VIDEO_URL_TYPE.VIMEO;
		} else if(szUrl.contains("buzzvideos.com")) {
			type = VIDEO_URL_TYPE.BUZZ;
		} else if(szUrl.contains("dailymotion.com")) {
			type = VIDEO_URL_TYPE.DAILYMOTION;
		} else if(szUrl.contains("pornhub.com")) {
			type = VIDEO_URL_TYPE.PORNHUB;
		} else if(szUrl.contains("sck.io") || szUrl.contains("snackvideo.com")) {
			type = VIDEO_URL_TYPE.SNACK;
		} else if(szUrl.contains("tiktok.com")) {
			type = VIDEO_URL_TYPE.TIKTOK;
		} else if(szUrl.contains("instagram.com")) {
			type = VIDEO_URL_TYPE.INSTAGRAM;
		} else if(szUrl.contains("facebook.com")) {
			type = VIDEO_URL_TYPE.FACEBOOK;
		} else if(szUrl.contains("twitter.com")) {
			type = VIDEO_URL_TYPE.TWITTER;
		} else if(szUrl.contains("xvideos.com")) {
			type = VIDEO_URL_TYPE.XVIDEO;
		} else if(szUrl.contains("xhamster.com") || szUrl.contains("xhamster2.com")) {
			type = VIDEO_URL_TYPE.XHAMSTER;
		} else if(szUrl.contains("imdb.com")) {
			type = VIDEO_URL_TYPE.MIMDB;
		} else if(szUrl.contains("pinterest.com")) {
			type = VIDEO_URL_TYPE.PIN;
		} else if(szUrl.contains("youporn.com")) {
			type = VIDEO_URL_TYPE.YOUPORN;
		} else if(szUrl.contains("caoporn.com")) {
			type = VIDEO_URL_TYPE.CAOPORN;
		} else if(szUrl.contains("xnxx.com")) {
			type = VIDEO_URL_TYPE.XNXX;
		} else if(szUrl.contains("youtube.com")) {
			type = VIDEO_URL_TYPE.YOUTUBE;
		} else if(szUrl.contains("tubedare.net")) {
			type = VIDEO_URL_TYPE.XXTUBEDARE;
		} else if(szUrl.contains("send.cm")) {
			type = VIDEO_URL_TYPE.SEND;
		} else if(szUrl.contains("vevechat.com")) {
			type = VIDEO_URL_TYPE.VEVECHAT;
		} else if(szUrl.contains("indian-porn.pro")) {
			type = VIDEO_URL_TYPE.INDIANPORN;
		} else if(szUrl.contains("cnnamador.com")) {
			type = VIDEO_URL_TYPE.CNNAMADOR;
		} else if(szUrl.contains("upornia.tube")) {
			type = VIDEO_URL_TYPE.UPORNIA;
		}

		return type;
	}

	/**
	 * Plain accessors with no validation; before setOriginUrl is called, this returns null.
	 */
	public String getOriginUrl(){ return mszOriginUrl; }
	public void setOriginUrl(String szOriginUrl){ this.mszOriginUrl = szOriginUrl; }
}
