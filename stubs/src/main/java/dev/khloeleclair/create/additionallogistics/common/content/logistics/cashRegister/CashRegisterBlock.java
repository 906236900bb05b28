// Stand-in for Create Additional Logistics' CashRegisterBlock: only the members this project calls.
package dev.khloeleclair.create.additionallogistics.common.content.logistics.cashRegister;

public class CashRegisterBlock {
}
