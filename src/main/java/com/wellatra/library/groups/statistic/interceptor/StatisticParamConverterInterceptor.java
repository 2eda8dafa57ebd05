package com.wellatra.library.groups.statistic.interceptor;

/**
 * Hook that maps one statistic parameter value to a replacement, given its key.
 */
public interface StatisticParamConverterInterceptor {

    /**
     * 对统计参数进行二次转换
     * @param key 参数key
     * @param value 参数值
     * @return 新的参数值
     */
    Object convertParam(String key, Object value);
}
