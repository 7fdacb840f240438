-- Bright stars: Hipparcos positions (J2000, raz/dez in radians) and V magnitudes; cspk is the
-- colour (ARGB) that the chart gives the spectral class.
CREATE TABLE stars (raz REAL, dez REAL, mag REAL, cspk INTEGER, desig TEXT, name TEXT);
INSERT INTO stars VALUES (0.036598, 0.507724, 2.07, -5586945, 'α And', 'Alpheratz');
INSERT INTO stars VALUES (0.057752, 0.265004, 2.83, -5586945, 'γ Peg', 'Algenib');
INSERT INTO stars VALUES (6.042159, 0.265382, 2.49, -5586945, 'α Peg', 'Markab');
INSERT INTO stars VALUES (6.037854, 0.490137, 2.44, -21906, 'β Peg', 'Scheat');
INSERT INTO stars VALUES (5.690585, 0.172351, 2.38, -11615, 'ε Peg', 'Enif');
INSERT INTO stars VALUES (0.190195, -0.313925, 2.04, -11615, 'β Cet', 'Diphda');
INSERT INTO stars VALUES (0.304264, 0.621696, 2.07, -21906, 'β And', 'Mirach');
INSERT INTO stars VALUES (0.540612, 0.738793, 2.1, -5586945, 'γ And', 'Almach');
INSERT INTO stars VALUES (0.040047, 1.032358, 2.28, -2838, 'β Cas', 'Caph');
INSERT INTO stars VALUES (0.176747, 0.986763, 2.24, -11615, 'α Cas', 'Schedar');
INSERT INTO stars VALUES (0.554899, 0.409497, 2.01, -11615, 'α Ari', 'Hamal');
INSERT INTO stars VALUES (0.114686, -0.738379, 2.4, -11615, 'α Phe', 'Ankaa');
INSERT INTO stars VALUES (6.011135, -0.517006, 1.17, -460801, 'α PsA', 'Fomalhaut');
INSERT INTO stars VALUES (1.767794, -0.291751, -1.44, -460801, 'α CMa', 'Sirius');
INSERT INTO stars VALUES (4.873566, 0.676903, 0.03, -460801, 'α Lyr', 'Vega');
INSERT INTO stars VALUES (1.549729, 0.129278, 0.45, -21906, 'α Ori', 'Betelgeuse');
INSERT INTO stars VALUES (1.372430, -0.143146, 0.18, -5586945, 'β Ori', 'Rigel');
INSERT INTO stars VALUES (0.662431, 1.557953, 1.97, -2838, 'α UMi', 'Polaris');
INSERT INTO stars VALUES (4.702826, 0.081915, 9.51, -21906, 'HIP 87937', 'Barnard''s Star');
