// Stand-in for Curios' CuriosApi: only the members this project calls.
package top.theillusivec4.curios.api;

public class CuriosApi {
}
