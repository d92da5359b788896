/*
 * Login form bound to LoginViewModel's LoginUiState. Each field shows a value from the state and
 * sends edits back through the view model, so what is typed lives only in that state. The whole
 * remember-me row toggles the option. The button calls login and is disabled while isLoading is
 * true. A non-null errorMessage appears above the button, and when loginSuccess turns true an
 * effect moves to Home with the back stack cleared. Two text buttons push the forgot-password and
 * register routes.
 */
package com.zentaren.presentation.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.zentaren.presentation.navigation.Routes
import com.zentaren.presentation.theme.BorderColor
import com.zentaren.presentation.theme.CyanPrimary
import com.zentaren.presentation.theme.DarkBg
import com.zentaren.presentation.theme.DarkField
import com.zentaren.presentation.theme.ErrorRed
import com.zentaren.presentation.theme.White40
import com.zentaren.presentation.theme.White70
import com.zentaren.presentation.theme.YellowLogo

@Composable
fun LoginScreen(
    navController: NavController,
    viewModel: LoginViewModel = hiltViewModel()
) {
    // State is collected only while the screen is at least STARTED, and each change recomposes the
    // form.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Al iniciar sesión se va a Home y se quita Login de la pila
    LaunchedEffect(uiState.loginSuccess) {
        // The effect restarts whenever loginSuccess changes and also runs on first composition,
        // when the flag may still be false, hence the check.
        if (uiState.loginSuccess) {
            // AppNavGraph may already have opened Home from the stored session: keep a single Home
            navController.navigate(Routes.HOME) {
                popUpTo(0) { inclusive = true }
                launchSingleTop = true
            }
        }
    }

    // One colors object is shared by all three fields; it is recreated on each recomposition.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        focusedContainerColor = DarkField,
        unfocusedContainerColor = DarkField,
        cursorColor = CyanPrimary,
        focusedBorderColor = CyanPrimary,
        unfocusedBorderColor = BorderColor,
        focusedLabelColor = CyanPrimary,
        unfocusedLabelColor = White70
    )

    // Background comes before the scroll, so the color fills the whole screen. Padding after the
    // scroll belongs to the scrolled content, so the form can scroll when it is taller than the
    // screen, as with the keyboard open.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(DarkBg)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = "Bienvenido",
            color = YellowLogo,
            fontSize = 28.sp,
            fontWeight = FontWeight.ExtraBold
        )
        Text(
            text = "Ingresa con los datos de tu empresa",
            color = White70,
            fontSize = 14.sp
        )
        // In the company-ID field below, non-digits are dropped before parsing: typing "12a3"
        // sends 123, and "007" sends 7 and then shows "7". Clearing the field sends 0, which is
        // shown as empty. A digit run too long for Int makes toIntOrNull return null, so it also
        // becomes 0 and the field empties.
        Spacer(modifier = Modifier.height(8.dp))

        // Campo numérico: un texto vacío equivale a 0, y 0 se muestra vacío
        OutlinedTextField(
            value = if (uiState.companyId == 0) "" else uiState.companyId.toString(),
            onValueChange = { text ->
                viewModel.onCompanyIdChange(text.filter { it.isDigit() }.toIntOrNull() ?: 0)
            },
            label = { Text("ID de empresa") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            colors = fieldColors,
            modifier = Modifier.fillMaxWidth()
        )

        // The username goes to the view model exactly as typed, spaces included; nothing trims it
        // here.
        OutlinedTextField(
            value = uiState.username,
            onValueChange = viewModel::onUsernameChange,
            label = { Text("Usuario") },
            singleLine = true,
            colors = fieldColors,
            modifier = Modifier.fillMaxWidth()
        )

        // The mask changes only what is drawn; the state and the view model receive the plain
        // text.
        OutlinedTextField(
            value = uiState.password,
            onValueChange = viewModel::onPasswordChange,
            label = { Text("Contraseña") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            colors = fieldColors,
            modifier = Modifier.fillMaxWidth()
        )

        // Toda la fila alterna "Recordarme"
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = uiState.rememberMe,
                    role = Role.Checkbox,
                    onValueChange = { viewModel.toggleRememberMe() }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With onCheckedChange null, the checkbox takes no taps of its own. The row's
            // toggleable therefore handles each tap once and presents the row to accessibility as
            // a single checkbox.
            Checkbox(
                checked = uiState.rememberMe,
                onCheckedChange = null,
                colors = CheckboxDefaults.colors(
                    checkedColor = CyanPrimary,
                    uncheckedColor = White40,
                    checkmarkColor = DarkBg
                )
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text("Recordarme", color = Color.White, fontSize = 14.sp)
        }

        // This text shows only while errorMessage is non-null and disappears once the state sets
        // it back to null.
        uiState.errorMessage?.let { message ->
            Text(
                text = message,
                color = ErrorRed,
                fontSize = 14.sp
            )
        }

        // Disabling the button while isLoading blocks a second login call during a running
        // request.
        Button(
            onClick = viewModel::login,
            enabled = !uiState.isLoading,
            colors = ButtonDefaults.buttonColors(
                containerColor = CyanPrimary,
                contentColor = DarkBg
            ),
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        ) {
            // The spinner and an 8dp gap appear before the label only while loading; the label
            // stays visible.
            if (uiState.isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = CyanPrimary,
                    strokeWidth = 2.dp
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            Text("Iniciar sesión", fontWeight = FontWeight.Bold)
        }

        // Both links push a new route on top of this one, so going back returns to this form.
        TextButton(onClick = { navController.navigate(Routes.FORGOT_PASSWORD) }) {
            Text("¿Olvidaste tu contraseña?", color = CyanPrimary)
        }
        TextButton(onClick = { navController.navigate(Routes.REGISTER) }) {
            Text("Registrarse", color = CyanPrimary)
        }
    }
}
