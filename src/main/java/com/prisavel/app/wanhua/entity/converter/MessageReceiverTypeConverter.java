/*
 * Lets greenDAO keep MessageReceiverType as an Integer column: writing stores the constant's
 * getValue, and reading looks the stored integer up among all constants via
 * EnumUtils.findEnumByValue.
 */
package com.prisavel.app.wanhua.entity.converter;

import com.prisavel.app.wanhua.entity.enums.MessageReceiverType;
import com.prisavel.app.wanhua.util.EnumUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MessageReceiverTypeConverter implements PropertyConverter<MessageReceiverType, Integer> {

    @Override
    public MessageReceiverType convertToEntityProperty(Integer databaseValue) {
        return EnumUtils.findEnumByValue(databaseValue, MessageReceiverType.values());
    }

    @Override
    public Integer convertToDatabaseValue(MessageReceiverType entityProperty) {
        // A null property would throw here, since getValue is called without a check.
        return entityProperty.getValue();
    }

}
