// Stand-in for the maker's framework class br.com.jalvalio.novelty2.text.generator.pojo.BasicRegister: only the members this project calls.
package br.com.jalvalio.novelty2.text.generator.pojo;

/** A register (one line) written by the Generator. */
public interface BasicRegister {

	String getReg();

	void setReg(String reg);
}
