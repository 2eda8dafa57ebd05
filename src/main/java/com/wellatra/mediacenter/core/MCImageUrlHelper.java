/*
 * Rewrites a media URL that carries processing options after '@' into the image-processing URL of
 * the configured storage provider. convertUrl reads the config and has parseUrl split the URL into
 * a base URL plus width, height, quality, scale and a scale-or-crop flag. It then hands that model
 * to buildOssUrl or buildCosUrl according to storeType. Each builder first maps the base URL onto
 * a configured domain, returns the base URL without options when none matches, and otherwise
 * appends the provider's query parameters.
 */
package com.wellatra.mediacenter.core;

import android.text.TextUtils;

import com.wellatra.mediacenter.models.MCConfigModel;
import com.wellatra.mediacenter.models.MCImageDealModel;
import com.wellatra.mediacenter.utils.MCStringUtil;

import java.util.Iterator;
import java.util.List;

public class MCImageUrlHelper {

    /**
     * 将MediaCenter的URL转换为对应存储提供的URL
     */
    public static String convertUrl(String url){
        // With no config, or a storeType other than oss or cos (compared case-insensitively), the
        // input URL is returned unchanged with its options.
        MCConfigModel model = MCConfigManager.getInstance().getConfig();
        //根据配置的存储类型构建可处理的url
        if(model != null){
            //解析image scale或者crop的参数
            MCImageDealModel imageDealModel = parseUrl(url);
            if("oss".equals(model.storeType.toLowerCase())){
                return buildOssUrl(imageDealModel, model);
            }else if("cos".equals(model.storeType.toLowerCase())){
                return buildCosUrl(imageDealModel, model);
            }
        }
        return url;
    }

    /**
     * 解析URL中@之后的处理参数（scale/crop 以及 w、h、q、s）
     */
    public static MCImageDealModel parseUrl(String url){
        // Only the text after the first '@' is parsed; the first comma token picks the mode. For
        // ".../a.jpg@scale,w_200_h_100_q_80" the result is url ".../a.jpg", needScale true, w 200,
        // h 100 and quality 80; "@w_100" has no comma, so its single token is both the mode (crop)
        // and the options, giving w 100.
        MCImageDealModel imageDealModel = new MCImageDealModel();
        int index = url.indexOf("@");

        // An '@' at index 0, or none at all, keeps the whole string as url and sets no options.
        if(index > 0){
            imageDealModel.url = url.substring(0,index);
            // The suffix begins with '@', so the split yields an empty first element and only the
            // last element is used.
            String[] arr = url.substring(index).split("@");

            if(arr != null && arr.length > 0){
                arr = arr[arr.length - 1].split(",");

                if(arr != null && arr.length > 0){
                    if("scale".equals(arr[0])){    //缩放
                        imageDealModel.needScale = true;
                    }else if("crop".equals(arr[0])){ //裁剪
                        imageDealModel.needScale = false;
                    }else{ //其它按裁剪处理
                        imageDealModel.needScale = false;
                    }

                    // Only the last comma token holds options, so "crop,w_100,h_50" yields h 50
                    // and no width.
                    arr = arr[arr.length - 1].split("_");

                    if(arr != null && arr.length > 0){
                        // A matched key/value pair skips its value through the i++ below, while
                        // any other token advances by one so the walk resyncs: for [x, w, 100],
                        // "x" is passed over and w becomes 100. An unknown letter key with a
                        // numeric value is consumed and ignored.
                        for (int i = 0; i < arr.length - 1; i++) { //按 key_value 成对解析
                            if(MCStringUtil.isAlphabetic(arr[i]) && MCStringUtil.isNumeric(arr[i+1])){
                                if("w".equals(arr[i])){ //宽度
                                    imageDealModel.w = Integer.parseInt(arr[i+1]);
                                }else if("h".equals(arr[i])){ //高度
                                    imageDealModel.h = Integer.parseInt(arr[i+1]);
                                }else if("q".equals(arr[i])){ //质量
                                    imageDealModel.quality = Integer.parseInt(arr[i+1]);
                                }else if("s".equals(arr[i])){ //比例
                                    imageDealModel.scale = Integer.parseInt(arr[i+1]);
                                }
                                i++;
                            }
                        }
                    }
                }
            }
        }else{
            imageDealModel.url = url;
        }
        return imageDealModel;
    }

    /**
     * Maps the base URL onto processDomain: a cdnDomain prefix is swapped first, otherwise the
     * first matching supportDomains prefix; supportDomains is not consulted once the cdnDomain
     * matches. The imageMogr2 steps are then appended.
     */
    public static String buildCosUrl(MCImageDealModel imageDealModel, MCConfigModel configModel) {
        //构造真实的URL
        StringBuilder urlBuilder = null;
        String realUrl = null;

        //如果有cdn域名，先匹配cdn域名，匹配不上，再匹配支持处理的域名
        if(!TextUtils.isEmpty(configModel.cdnDomain) && imageDealModel.url.startsWith(configModel.cdnDomain)){
            realUrl = configModel.processDomain + imageDealModel.url.substring(configModel.cdnDomain.length());
        }else if(configModel.supportDomains != null){
            for (String domain : configModel.supportDomains) { //如果匹配到支持处理的域名，则进行转换
                if(imageDealModel.url.startsWith(domain)){
                    realUrl = configModel.processDomain + imageDealModel.url.substring(domain.length());
                    break;
                }
            }
        }

        if(realUrl == null){
            // A URL that is already on processDomain is kept as it is.
            if(!TextUtils.isEmpty(configModel.processDomain) && imageDealModel.url.startsWith(configModel.processDomain)){
                realUrl = imageDealModel.url;
            }else{//都没有匹配中，直接返回原始的url
                return imageDealModel.url;
            }
        }

        urlBuilder = new StringBuilder(realUrl);
        urlBuilder.append("?imageMogr2");

        //判断是否需要缩放
        if(imageDealModel.needScale){ //需要根据比例来进行缩放
            // Scale wins over size: s 50 gives "/thumbnail/!50p" and w 200 alone gives
            // "/thumbnail/200x". With no size the URL ends in "/thumbnail/", and the quality step
            // reuses that slash.
            urlBuilder.append("/thumbnail/");
            //判断处理类型，是比例还是宽高
            if(imageDealModel.scale > 0){
                urlBuilder.append("!");
                urlBuilder.append(imageDealModel.scale);
                urlBuilder.append("p");
            }else if(imageDealModel.w > 0 && imageDealModel.h > 0){
                urlBuilder.append(imageDealModel.w);
                urlBuilder.append("x");
                urlBuilder.append(imageDealModel.h);
            }else if(imageDealModel.w > 0){
                urlBuilder.append(imageDealModel.w);
                urlBuilder.append("x");
            }else if(imageDealModel.h > 0){
                urlBuilder.append("x");
                urlBuilder.append(imageDealModel.h);
            }
        }else{ //需要进行裁剪
            //存在需要裁剪的尺寸才能拼接裁剪的操作参数
            if(imageDealModel.w > 0 || imageDealModel.h > 0){
                //裁剪格式为 宽x高
                urlBuilder.append("/crop/");
                // A missing side is left empty, so w 100 alone gives "/crop/100x"; when both are
                // zero no crop step is added.
                if(imageDealModel.w > 0){
                    urlBuilder.append(imageDealModel.w);
                }
                urlBuilder.append("x");
                if(imageDealModel.h > 0){
                    urlBuilder.append(imageDealModel.h);
                }
            }
        }

        // A quality outside 1 to 100 is dropped. With scale, w 200, h 100 and q 80 the result ends
        // "?imageMogr2/thumbnail/200x100/quality/80".
        if(imageDealModel.quality > 0 && imageDealModel.quality <= 100){
            //判断是否存在结尾符"/"号
            if (!urlBuilder.toString().endsWith("/")) {
                urlBuilder.append("/");
            }
            urlBuilder.append("quality/");
            urlBuilder.append(imageDealModel.quality);
        }
        return urlBuilder.toString();
    }

    /**
     * 对oss存储的处理
     */
    public static String buildOssUrl(MCImageDealModel imageDealModel, MCConfigModel configModel) {
        // OSS keeps the matched domain, so the URL text is unchanged; a null supportDomains or no
        // match returns the base URL without options.
        String realUrl = null;

        if(configModel.supportDomains != null){
            for (String domain : configModel.supportDomains) { //如果匹配到支持处理的域名，则进行转换
                if(imageDealModel.url.startsWith(domain)){
                    realUrl = domain + imageDealModel.url.substring(domain.length());
                    break;
                }
            }
        }

        if(realUrl == null){ //都没有匹配中，直接返回原始的url
            return imageDealModel.url;
        }

        // Anything from the last '@' onward is removed before the query is added.
        int index = realUrl.lastIndexOf("@");

        //存在@时去掉@及其后面的内容
        if(index > 0){
            realUrl = realUrl.substring(0,index);
        }

        //构造真实的URL
        StringBuilder urlBuilder = new StringBuilder(realUrl);
        urlBuilder.append("?x-oss-process=image/");

        //判断是否需要缩放
        if(imageDealModel.needScale){ //需要根据比例来进行缩放
            // A scale of "p_" wins over size, and fill mode is added only when both sides are
            // given; s 50 gives "resize,p_50".
            urlBuilder.append("resize");
            //判断处理类型，是比例还是宽高
            if(imageDealModel.scale > 0){
                urlBuilder.append(",p_");
                urlBuilder.append(imageDealModel.scale);
            }else if(imageDealModel.w > 0 && imageDealModel.h > 0){
                //m_fill模式
                urlBuilder.append(",m_fill");

                //处理宽度
                urlBuilder.append(",w_");
                urlBuilder.append(imageDealModel.w);

                //处理高度
                urlBuilder.append(",h_");
                urlBuilder.append(imageDealModel.h);
            }else if(imageDealModel.w > 0){
                urlBuilder.append(",w_");
                urlBuilder.append(imageDealModel.w);
            }else if(imageDealModel.h > 0){
                urlBuilder.append(",h_");
                urlBuilder.append(imageDealModel.h);
            }
        }else{ //需要进行裁剪
            // Crop is expressed as a fill resize; with no sides it is just "resize,m_fill".
            urlBuilder.append("resize,m_fill");
            //处理宽度
            if(imageDealModel.w > 0){
                urlBuilder.append(",w_");
                urlBuilder.append(imageDealModel.w);
            }
            //处理高度
            if(imageDealModel.h > 0){
                urlBuilder.append(",h_");
                urlBuilder.append(imageDealModel.h);
            }
        }

        //质量参数
        if(imageDealModel.quality > 0 && imageDealModel.quality <= 100){
            //判断是否存在结尾符"/"号
            if (!urlBuilder.toString().endsWith("/")) {
                // The builder never ends in "/" here, so a slash is always added: crop with w 200,
                // h 100 and q 80 gives
                // "?x-oss-process=image/resize,m_fill,w_200,h_100/quality,q_80".
                urlBuilder.append("/");
            }
            urlBuilder.append("quality,q_");
            urlBuilder.append(imageDealModel.quality);
        }
        return urlBuilder.toString();
    }
}
