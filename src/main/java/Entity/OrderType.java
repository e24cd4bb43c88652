/*
 * Describes one purchasable item type: its period length, original and discounted price, payment
 * name, event start and end dates, description and availability flag. typeId and duration are
 * Integer and stay null until set, while the prices are primitive floats that default to 0.0 and
 * status defaults to false. toString lists the fields as key:value text inside braces, without
 * description and with the start date under the key eventStartData.
 */
package Entity;

import java.io.Serializable;

public class OrderType implements Serializable {

    private Integer typeId;//订单类型ID
    private Integer duration;//物品持续时长（时间周期）
    /**
     * Prices are binary floats, so a value such as 9.9 is held only approximately, although
     * Float.toString still prints it as 9.9.
     */
    private float originalPrice;//原价
    private float discountPrice;//折扣价
    private String paymentName;//支付名称
    private String eventEndDate;//活动截止时间
    private String eventStartDate;//活动开始
    private String description;//物品描述
    private boolean status;//物品状态（是否可用）


    public String getDescription() {
        return description;
    }


    public float getDiscountPrice() {
        return discountPrice;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public boolean isStatus() {
        return status;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Key order is typeId, duration, the two prices, paymentName, then the two dates and status;
     * anything parsing this text must use the key eventStartData for eventStartDate.
     */
    @Override
    public String toString() {
        return "{" +
                "typeId:" + typeId +
                ", duration:" + duration +
                ", originalPrice:" + originalPrice +
                ", discountPrice:" + discountPrice +
                ", paymentName:" + paymentName +
                ", eventEndDate:" + eventEndDate +
                ", eventStartData:" + eventStartDate +
                ", status:" + status +
                '}';
    }
}
