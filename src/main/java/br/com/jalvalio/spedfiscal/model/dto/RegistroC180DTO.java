/*
 * Carries the six BigDecimal unit and quantity values of a C180 record. The values can be passed
 * all at once or set one by one with fluent methods that return the same instance. No method here
 * computes or checks any value.
 */
package br.com.jalvalio.spedfiscal.model.dto;

import java.math.BigDecimal;

public class RegistroC180DTO {

	private BigDecimal quantConv;
	private BigDecimal vlUnitConv;
	private BigDecimal vlUnitIcmsOpConv;
	private BigDecimal vlUnitBcIcmsSt;
	private BigDecimal vlUnitIcmsStConv;
	private BigDecimal vlUnitFcpStConv;

	/**
	 * Stores each argument as given, nulls included; the order of the parameters matches the field
	 * order.
	 */
	public RegistroC180DTO(BigDecimal quantConv, BigDecimal vlUnitConv, BigDecimal vlUnitIcmsOpConv, BigDecimal vlUnitBcIcmsSt, BigDecimal vlUnitIcmsStConv, BigDecimal vlUnitFcpStConv) {
		super();
		this.quantConv = quantConv;
		this.vlUnitConv = vlUnitConv;
		this.vlUnitIcmsOpConv = vlUnitIcmsOpConv;
		this.vlUnitBcIcmsSt = vlUnitBcIcmsSt;
		this.vlUnitIcmsStConv = vlUnitIcmsStConv;
		this.vlUnitFcpStConv = vlUnitFcpStConv;
	}

	/**
	 * Leaves all six values null until the fluent methods fill them.
	 */
	public RegistroC180DTO() {
		super();
	}

	public BigDecimal getQuantConv() {
		return quantConv;
	}

	/**
	 * Each fluent method assigns and returns this, so calls chain, as in new
	 * RegistroC180DTO().quantConv(q).vlUnitConv(v). Fields that are never set stay null.
	 */
	public RegistroC180DTO quantConv(BigDecimal quantConv) {
		this.quantConv = quantConv;
		return this;
	}

	public BigDecimal getVlUnitConv() {
		return vlUnitConv;
	}

	public RegistroC180DTO vlUnitConv(BigDecimal vlUnitConv) {
		this.vlUnitConv = vlUnitConv;
		return this;
	}

	public BigDecimal getVlUnitIcmsOpConv() {
		return vlUnitIcmsOpConv;
	}

	public RegistroC180DTO vlUnitIcmsOpConv(BigDecimal vlUnitIcmsOpConv) {
		this.vlUnitIcmsOpConv = vlUnitIcmsOpConv;
		return this;
	}

	public BigDecimal getVlUnitBcIcmsSt() {
		return vlUnitBcIcmsSt;
	}

	public RegistroC180DTO vlUnitBcIcmsSt(BigDecimal vlUnitBcIcmsSt) {
		this.vlUnitBcIcmsSt = vlUnitBcIcmsSt;
		return this;
	}

	public BigDecimal getVlUnitIcmsStConv() {
		return vlUnitIcmsStConv;
	}

	public RegistroC180DTO vlUnitIcmsStConv(BigDecimal vlUnitIcmsStConv) {
		this.vlUnitIcmsStConv = vlUnitIcmsStConv;
		return this;
	}

	public BigDecimal getVlUnitFcpStConv() {
		return vlUnitFcpStConv;
	}

	public RegistroC180DTO vlUnitFcpStConv(BigDecimal vlUnitFcpStConv) {
		this.vlUnitFcpStConv = vlUnitFcpStConv;
		return this;
	}
}
