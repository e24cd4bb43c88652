/*
 * Carries one order: its id, the user and order type it refers to, order number, time, amount,
 * status, QR-code address and application date. The id and amount fields use wrapper types, so
 * unset values stay null, while orderStatus is a primitive that defaults to false. toString writes
 * every field as key:value text inside braces for logging or display.
 */
package Entity;

public class OrderMessage {

    private Integer orderId;
    private Integer userId;
    private Integer typeId;
    private String orderNum;//订单号
    private String orderTime;//订单时间
    /**
     * An unset amount is null, and unboxing it into a float expression would throw
     * NullPointerException.
     */
    private Float orderAmount;//订单价格
    private boolean orderStatus;//订单状态
    private String orderQrcode;//订单静态码地址OrderQrcode（二维码）
    private String applyDate;//订单申请开始时间


    public Integer getOrderId() {
        return orderId;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public Float getOrderAmount() {
        return orderAmount;
    }

    public boolean isOrderStatus() {
        return orderStatus;
    }

    public String getOrderQrcode() {
        return orderQrcode;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderAmount(Float orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderStatus(boolean orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderQrcode(String orderQrcode) {
        this.orderQrcode = orderQrcode;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    /**
     * Strings are not quoted or escaped and null fields print as null; for example, orderId 5 with
     * nothing else set gives {orderId:5, userId:null, typeId:null, ...}.
     */
    @Override
    public String toString() {
        return "{" +
                "orderId:" + orderId +
                ", userId:" + userId +
                ", typeId:" + typeId +
                ", orderNum:" + orderNum +
                ", orderTime:" + orderTime +
                ", orderAmount:" + orderAmount +
                ", orderStatus:" + orderStatus +
                ", orderQrcode:" + orderQrcode +
                ", applyDate:" + applyDate +
                '}';
    }
}
