/*
 * Fragment that keeps its two Input views in binding; reading binding before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package inputs

import androidx.fragment.app.Fragment
import ru.telvolin.design.Input

/**
 * A screen of two short inputs: BranchingSuspendLambda kind 17 limits each of them to three
 * characters. [binding] holds the two inputs once the screen's view is set up.
 */
class LimitedInputsFragment : Fragment() {
    lateinit var binding: Inputs

    /** The screen's two inputs. */
    class Inputs(val firstInput: Input, val secondInput: Input)
}
