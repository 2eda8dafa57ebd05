/*
 * Describes one configurable card-opening form field: its type, limits, options and current value.
 * The nested FieldRuleVO checks entered dates and numbers against configured bounds and builds the
 * matching hint text. viewType defaults to 2, the value MemberCardTemplateVO names VIEW_TYPE_ITEM.
 */
package com.wellatra.cashier.customer.vo.openmember.querycardinfo;

import com.wellatra.base.utils.DateUtils;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

public class MemberCardFieldsVO extends BaseVO {

    public MemberCardFieldsVO() {
    }

    /**
     * Sets only the view type and name; every other field keeps its default, such as enabled false
     * and fieldRule null.
     */
    public MemberCardFieldsVO(int viewType, String name) {
        this.viewType = viewType;
        this.name = name;
    }

    /**
     * 是否可以修改
     */
    public boolean canModify;
    /**
     * 字段id
     */
    public long id;
    public String key;
    /**
     * 最大长度
     */
    public int maxLen;
    /**
     * 字段名称
     */
    public String name;
    /**
     * 字段选项信息 单选和下拉框
     */
    public List<MemberCardFieldsOptionVO> optionList;
    //选项类型:1:单选：2:下拉框
    public String optionType;
    //提示文字
    public String placeholder;
    /**
     * 字段是否必填
     */
    public boolean required;
    /**
     * 字段排序
     */
    public int seq;
    /**
     * 用于显示字符串
     */
    public String showValue;
    /**
     * 类型:1:多行文本;2：单行文本;3：非图片;4：单选;5：下拉框;6:图片上传
     */
    public int type;
    /**
     * 用于显示输入值
     */
    public String value;

    public boolean enabled;//是否可用
    public int viewType = 2;
    public FieldRuleVO fieldRule;

    public int gainViewType() {
        return viewType;
    }

    public static class FieldRuleVO extends BaseVO {
        public int modifyType;// 信息修改方式
        public int modifyCount;// 可修改字段次数
        public BigDecimal maxNumber;// 用于显示数字最大值
        public BigDecimal minNumber;// 用于显示数字的最小值
        public long startTime;// 可选择的起始时间
        public long endTime;// 可选择的结束时间

        /**
         * Both bounds are inclusive: with startTime 1000 and endTime 2000, a date that parses to
         * 2000 passes and one that parses to 2001 fails.
         */
        public boolean canDatePass(String dateTime) {
            long time = DateUtils.parseToMillis(dateTime);
            return time >= startTime && time <= endTime;
        }

        /**
         * Needs minNumber and maxNumber to be set. Input that fails to parse with
         * NumberFormatException is reported as false rather than thrown. Bounds are inclusive, so
         * with a range of 1 to 10 both 1 and 10 pass.
         */
        public boolean canNumberPass(String number) {
            try {
                BigDecimal currentNumber = BigDecimalUtils.parse(number);
                return minNumber.compareTo(currentNumber) <= 0 && currentNumber.compareTo(maxNumber) <= 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Builds text like 请选择<start>-<end>的日期, with both ends formatted as yyyy.MM.dd, matching
         * the range canDatePass accepts.
         */
        public String gainDateTips() {
            StringBuffer sb = new StringBuffer();
            sb.append("请选择").append(DateUtils.formatMillis(Long.valueOf(startTime), "yyyy.MM.dd"));
            sb.append("-");
            sb.append(DateUtils.formatMillis(Long.valueOf(endTime), "yyyy.MM.dd")).append("的日期");
            return sb.toString();
        }

        public String gainNumberTips() {
            StringBuffer sb = new StringBuffer();
            sb.append("请输入").append(minNumber.toString());
            sb.append("-");
            sb.append(maxNumber.toString()).append("范围的数字");
            return sb.toString();
        }
    }
}
