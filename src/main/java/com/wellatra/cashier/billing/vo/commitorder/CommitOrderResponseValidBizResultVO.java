/*
 * Describes the outcome of a business validation run while committing an order: a success flag, a
 * type code and details. The nested ValidBizInfoVO holds a check token, a balance, points and
 * per-channel QR code links. Its balance and point getters rewrite the stored fields in place.
 * getQRCodeUrl records the channel it last matched in qrCodeChannelType.
 */
package com.wellatra.cashier.billing.vo.commitorder;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

public class CommitOrderResponseValidBizResultVO extends BaseVO {

    /**
     * 是否鉴别成功
     */
    public boolean validSuccess;

    public int validBizType;

    public ValidBizInfoVO validBizInfo;

    public static class QRCodeUrlVO extends BaseVO{
        public static final int CTYPE_PUBLIC = 0;
        public static final int CTYPE_MINI_PROGRAM = 1;

        public int channel;
        public String qrcodeUrl;
        public String originalUrl;
        public String shortUrl;
        public String channelName;
    }

    public static class ValidBizInfoVO extends BaseVO {

        public List<QRCodeUrlVO> qrCodeUrlList;
        public String checkToken;
        public BigDecimal balance;
        public BigDecimal point;
        /**
         * Stays at the mini program channel until getQRCodeUrl finds a match for some other
         * channel.
         */
        public int qrCodeChannelType = QRCodeUrlVO.CTYPE_MINI_PROGRAM;

        public BigDecimal getBalance() {
            // Mutates the field on read: a zero balance becomes null and any other balance is
            // replaced by its round2 value, so later reads see the changed value.
            if (balance != null) {
                if (BigDecimalUtils.isZero(balance)) {
                    balance = null;
                } else {
                    balance = BigDecimalUtils.round2(balance);
                }
            }
            return balance;
        }

        public String getCheckToken() {
            return checkToken;
        }

        public BigDecimal getPoint() {
            // A zero point value is overwritten with null, so zero and absent look the same from
            // then on.
            if (point != null && BigDecimalUtils.isZero(point)) {
                point= null;
            }
            return point;
        }

        public String   getQRCodeUrl(int channelType) {
            if (qrCodeUrlList != null) {
                for (QRCodeUrlVO qrCodeUrl : qrCodeUrlList) {
                    // The first entry whose channel equals the request wins. With no match or a
                    // null list, the method returns an empty string and qrCodeChannelType keeps
                    // its previous value.
                    if (qrCodeUrl.channel == channelType) {
                        qrCodeChannelType = channelType;
                        return qrCodeUrl.qrcodeUrl;
                    }
                }
            }
            return "";
        }

        public List<QRCodeUrlVO> getQrCodeUrlList() {
            return qrCodeUrlList;
        }

        public void setBalance(BigDecimal balance) {
            this.balance = balance;
        }

        public void setCheckToken(String checkToken) {
            this.checkToken = checkToken;
        }

        public void setPoint(BigDecimal point) {
            this.point = point;
        }

        public void setQrCodeUrlList(List qrCodeUrlList) {
            this.qrCodeUrlList = qrCodeUrlList;
        }
    }

    public ValidBizInfoVO getValidBizInfo() {
        return validBizInfo;
    }

    public int getValidBizType() {
        return validBizType;
    }

    public boolean isValidSuccess() {
        return validSuccess;
    }

    public void setValidBizInfo(ValidBizInfoVO validBizInfo) {
        this.validBizInfo = validBizInfo;
    }

    public void setValidBizType(int validBizType) {
        this.validBizType = validBizType;
    }

    public void setValidSuccess(boolean validSuccess) {
        this.validSuccess = validSuccess;
    }
}
