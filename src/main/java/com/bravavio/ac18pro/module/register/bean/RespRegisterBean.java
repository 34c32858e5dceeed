package com.bravavio.ac18pro.module.register.bean;

import com.bravavio.ac18pro.bean.CommonResponseStateBean;

/**
 * Reply of register and reset password: the plain state reply.
 */
public class RespRegisterBean extends CommonResponseStateBean {
}
