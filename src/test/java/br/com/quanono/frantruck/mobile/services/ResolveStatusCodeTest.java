/*
 * Checks that ResolveStatusCode maps HTTP statuses to Tradutor text numbers, and that Tradutor
 * switches to Spanish only when the stored linguagem is es.
 */
package br.com.quanono.frantruck.mobile.services;

import static br.com.quanono.frantruck.mobile.Api.context;
import static br.com.quanono.frantruck.mobile.Api.prefs;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResolveStatusCodeTest {
    final Tradutor tradutor = new Tradutor();

    @Test
    public void statusCodesMapToTheirTexts() {
        // Each pair is a status and then a text number. 302, a code not in the list, maps to text
        // 0 just like 500.
        int[][] casos = {{204, 5}, {400, 11}, {401, 11}, {403, 6}, {404, 6}, {405, 9}, {408, 6}, {500, 0}, {302, 0}};
        for (int[] caso : casos) {
            assertEquals("status " + caso[0], tradutor.traduzir(context(), caso[1]),
                    new ResolveStatusCode().resolve(context(), caso[0]));
        }
    }

    @Test
    public void spanishOnlyForLinguagemEs() {
        // With no stored linguagem, text 5 comes back in Portuguese.
        assertEquals("O Cenário foi direcionado para fila de execução de comandos", tradutor.traduzir(context(), 5));
        // The value is stored with JSON quotes, matching the other stored strings.
        prefs().edit().putString("linguagem", "\"es\"").apply();
        assertEquals("El escenario fue direccionado para la fila de ejecución de comandos", tradutor.traduzir(context(), 5));
        assertEquals("Ops, Algo ha salido mal", tradutor.traduzir(context(), 7));
    }
}
