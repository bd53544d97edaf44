package com.wellenor.model.bars_auth;

import com.bluelinelabs.logansquare.JsonMapper;

import m3.d_2;
import m3.g_2;
import m3.j_2;

public final class AuthError$$JsonObjectMapper extends JsonMapper<AuthError> {
  @Override
  public AuthError parse(g_2 jsonParser) {
    AuthError instance = new AuthError();
    if (jsonParser.Q() == null) {
      jsonParser.L0();
    }
    // Returns null for anything but an object, e.g. when "error" is JSON null inside UserInfo.
    if (jsonParser.Q() != j_2.START_OBJECT) {
      jsonParser.M0();
      return null;
    }
    while (jsonParser.L0() != j_2.END_OBJECT) {
      String fieldName = jsonParser.I();
      jsonParser.L0();
      parseField(instance, fieldName, jsonParser);
      jsonParser.M0();
    }
    return instance;
  }

  @Override
  public void parseField(AuthError instance, String fieldName, g_2 jsonParser) {
    if ("code".equals(fieldName)) {
      instance.code = jsonParser.F0();
    } else if ("message".equals(fieldName)) {
      instance.message = jsonParser.J0(null);
    }
  }

  @Override
  public void serialize(AuthError object, d_2 jsonGenerator, boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.M0();
    }
    // code is always written, so input without a code comes back out with "code":0.
    jsonGenerator.F0("code", object.getCode());
    // message is left out when null.
    if (object.getMessage() != null) {
      jsonGenerator.O0("message", object.getMessage());
    }
    if (writeStartAndEnd) {
      jsonGenerator.R();
    }
  }
}
